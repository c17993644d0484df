/*
 * Looks up saved connection configs in ExplorerProvider's connections table, with static LRU
 * caches in front: 50 entries by id, 50 by name, and single keys "all" and "default". Each finder
 * checks its cache, then queries the content resolver and maps rows through fromCursor, which
 * itself caches by id. Query failures are logged and swallowed, so callers get null or a partial
 * list rather than an exception. invalidate(id) drops the id entry and clears the other caches.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.LruCache;

import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public abstract class NetworkRepository {
    public static final LruCache cacheById =
            new LruCache(50);

    public static final LruCache cacheByName =
            new LruCache(50);

    public static final LruCache cacheAll =
            new LruCache(5);

    public static final LruCache cacheDefault =
            new LruCache(1);

    /**
     * The cursor must already sit on a row. An id already in cacheById returns the cached object,
     * so the row's current values are ignored until invalidate removes that entry.
     */
    public static final ConnectionConfig fromCursor(Cursor cursor) {
        int id = CursorUtils.getInt(cursor, "_id");

        // Check cache
        ConnectionConfig cached = (ConnectionConfig) cacheById.get(id);
        if (cached != null) return cached;

        // Build entity
        ConnectionConfig config = new ConnectionConfig(
            id,
            CursorUtils.getString(cursor, "type"),
            CursorUtils.getString(cursor, "scheme"),
            CursorUtils.getString(cursor, "host"),
            CursorUtils.getInt(cursor, "port"),
            CursorUtils.getString(cursor, "path"),
            CursorUtils.getString(cursor, "username"),
            CredentialEncoder.decode(CursorUtils.getString(cursor, "password")),
            CursorUtils.getString(cursor, "domain"),
            1024
        );
        config.type = CursorUtils.getString(cursor, "type");
        config.title = CursorUtils.getString(cursor, "title");

        // Anonymous login is false when the column is missing
        int anonymousIndex = cursor.getColumnIndex("anonymous_login");
        config.anonymousLogin = anonymousIndex != -1 && cursor.getInt(anonymousIndex) == 1;
        cacheById.put(id, config);
        return config;
    }

    public static final ConnectionConfig findById(Context context, int id) {
        // Id 0 gets a fresh config with null fields each time; it is neither queried nor cached.
        if (id == 0) {
            return new ConnectionConfig(0, null, null, null, 0, null, null, null, null, 2047);
        }

        // Check cache first
        ConnectionConfig cached = (ConnectionConfig) cacheById.get(id);
        if (cached != null) return cached;

        // Query database
        ConnectionConfig config = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ExplorerProvider.getConnectionsUri(),
                    null,
                    "_id = ?",
                    new String[]{String.valueOf(id)},
                    null
            );
            
            // A null cursor or an empty result leaves config null, and nothing is cached, so a
            // missing id is queried again on every call.
            if (cursor != null && cursor.moveToFirst()) {
                config = fromCursor(cursor);
            }
        } catch (Exception e) {
            // Handle error
            Log.w("NetworkRepository", "Database query failed: " + e.getMessage());
            ClassUtils.logException(e, false);
        } finally {
            // Runs on every path, including after the catch.
            CloseUtils.closeQuietly(cursor);
        }

        // Cache result if found
        if (config != null) {
            cacheById.put(id, config);
        }

        return config;
    }

    public static final ConnectionConfig findByName(Context context, String name) {
        // Check cache first
        ConnectionConfig cached = (ConnectionConfig) cacheByName.get(name);
        // The cache is checked before the prefix test, so a cached name is returned whatever its
        // form.
        if (cached != null) return cached;

        // Extract ID from network_ prefixed name
        if (!StringMatchUtils.startsWith(name, "network_", false)) {
            return null;
        }
        
        // "network_12" gives "12" and id 12; a suffix that is not an integer, such as
        // "network_abc", makes toIntOrNull return null, and then no query runs.
        String idStr = StringsKt.substringAfter(name, "network_", name);
        Integer id = StringsKt.toIntOrNull(idStr);
        if (id == null) {
            return null;
        }

        // Query database using ID
        ConnectionConfig config = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ExplorerProvider.getConnectionsUri(),
                    null,
                    "_id = ?",
                    new String[]{String.valueOf(id.intValue())},
                    null
            );
            
            if (cursor != null && cursor.moveToFirst()) {
                config = fromCursor(cursor);
            }
        } catch (Exception e) {
            // Handle error
            Log.w("NetworkRepository", "Database query failed: " + e.getMessage());
            ClassUtils.logException(e, false);
        } finally {
            CloseUtils.closeQuietly(cursor);
        }

        // Cache result if found
        if (config != null) {
            // Only found configs are cached, under both the name and their id.
            cacheByName.put(name, config);
            cacheById.put(config.id, config);
        }

        return config;
    }

    public static final List<ConnectionConfig> listAll(Context context) {
        // Check cache first
        List<ConnectionConfig> cached = (List<ConnectionConfig>) cacheAll.get("all");
        // A cache hit returns the same list object each time, so callers share it.
        if (cached != null) return cached;

        // Query database, excluding cloud storage types
        List<ConnectionConfig> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ExplorerProvider.getConnectionsUri(),
                    null,
                    "type NOT LIKE ?",  // Exclude cloud storage types
                    new String[]{"%cloud%"},  // Filter out any type containing "cloud"
                    "_id ASC"
            );
            
            // Rows are read in _id order; each goes through fromCursor, so configs already cached
            // by id are reused instead of read from the row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ConnectionConfig config = fromCursor(cursor);
                    results.add(config);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Handle error
            Log.w("NetworkRepository", "Database query failed: " + e.getMessage());
            ClassUtils.logException(e, false);
            // On failure, the rows read so far are returned without caching, so the next call
            // queries again; the finally block still closes the cursor first.
            return results;
        } finally {
            CloseUtils.closeQuietly(cursor);
        }

        // Cache results
        cacheAll.put("all", results);
        return results;
    }

    /**
     * The int id is boxed to Integer, matching the keys put by fromCursor and the finders.
     */
    public static final void invalidate(int configId) {
        // Remove specific config from the id cache
        cacheById.remove(configId);

        // Clear caches that may contain this config
        cacheAll.remove("all");
        // The by-name cache is keyed by names, not ids, so the line below empties it entirely.
        cacheDefault.remove("default");

        // Evict every entry from the by-name cache
        cacheByName.evictAll();
    }
}
