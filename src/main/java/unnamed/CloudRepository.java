/*
 * Stores cloud connection rows through the explorer content provider and keeps four in-memory LRU
 * caches in front of them: single entries by row id, the full list under the key "all", and path
 * and search results. save inserts or updates a row and then drops every cache that might hold the
 * old data. fromCursor builds entries and fills the item cache, and getAll queries the rows and
 * caches the list it builds through fromCursor. Passwords are encoded by CredentialEncoder on
 * every write and decoded on every read, so both sides must go through this class.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public abstract class CloudRepository {
    /**
     * Keyed by the boxed Integer row id, so the int id that save and updatePassword remove matches
     * the key fromCursor stores under.
     */
    public static final LruCache ITEM_CACHE;
    public static final LruCache SEARCH_CACHE;
    public static final LruCache PATH_CACHE;
    /**
     * Only the key "all" is used; getAll sets it and both writers remove it.
     */
    public static final LruCache LIST_CACHE;

    static {
        // Sizes are entry counts, because a plain LruCache counts each entry as 1.
        ITEM_CACHE = new LruCache(50);
        SEARCH_CACHE = new LruCache(50);
        PATH_CACHE = new LruCache(20);
        LIST_CACHE = new LruCache(5);
    }

    public static final boolean save(Context context, CloudEntry entry) {
        ContentValues v = new ContentValues();
        String title = entry.getTitle();
        // A null or empty title is stored as "User", so the row never gets an empty title.
        if (TextUtils.isEmpty(title)) {
            title = "User";
        }
        v.put("title", title);
        v.put("username", entry.getUsername());
        v.put("type", entry.getType());
        v.put("path", entry.getPath());
        String password = entry.getPassword();
        // The stored password is encoded; fromCursor decodes it, so both must use
        // CredentialEncoder.
        v.put("password", CredentialEncoder.encode(password));
        String rawId = entry.getRawId();
        // The numeric row id is taken from the raw id through substringAfterLastOr and
        // toIntOrNull; text that is not a number gives null, which becomes id 0 below.
        Integer parsedId = StringsKt.toIntOrNull(StringUtils2.substringAfterLastOr('_', rawId, rawId));
        int id;
        if (parsedId != null) {
            id = parsedId.intValue();
        } else {
            id = 0;
        }

        boolean success = false;
        // Id 0 means no stored row yet, so a new row is inserted and success needs a non-null Uri;
        // otherwise the row with that _id is updated and success needs at least one changed row,
        // e.g. id 7 with no matching row returns false.
        if (id == 0) {
            Uri inserted = context.getContentResolver().insert(ExplorerProvider.getConnectionsUri(), v);
            if (inserted != null) {
                success = true;
            }
        } else {
            Uri uri = ExplorerProvider.getConnectionsUri();
            String[] strArray = new String[1];
            strArray[0] = String.valueOf(id);
            int updated = context.getContentResolver().update(uri, v, "_id = ?", strArray);
            if (updated > 0) {
                success = true;
            }
        }

        // After a write every cache that could hold stale data is dropped: that item (here and in
        // NetworkRepository, which the rows are read through), the full list, and all path and
        // search results.
        if (success) {
            ITEM_CACHE.remove(id);
            NetworkRepository.invalidate(id);
            LIST_CACHE.remove("all");
            // trimToSize(-1) evicts every entry, since no cache size can be at or below -1.
            PATH_CACHE.trimToSize(-1);
            SEARCH_CACHE.trimToSize(-1);
        }

        return success;
    }

    /**
     * Builds an entry from the cursor's current row, but returns the cached entry for that _id
     * without reading the other columns, so a cached entry keeps the values first read until save
     * or updatePassword removes it.
     */
    public static final CloudEntry fromCursor(Context context, Cursor c) {
        CloudEntry item;
        // Fails with NullPointerException when the cursor is null.
        c.getClass();
        int _id = CursorUtils.getInt(c, "_id");
        Integer id = Integer.valueOf(_id);
        CloudEntry cached = (CloudEntry) ITEM_CACHE.get(id);
        if (cached != null) {
            return cached;
        }

        String title = CursorUtils.getString(c, "title");
        String username = CursorUtils.getString(c, "username");
        String path = CursorUtils.getString(c, "path");
        String type = CursorUtils.getString(c, "type");
        // Decoding here mirrors the encoding done in save and updatePassword.
        String password = CredentialEncoder.decode(CursorUtils.getString(c, "password"));
        item = new CloudEntry(_id, context, title, type, path);
        item.setUsername(username);
        item.setPassword(password);
        ITEM_CACHE.put(_id, item);
        return item;
    }

    /**
     * Returns the cached list when present; otherwise builds each entry through fromCursor, so
     * list items are the same objects held in ITEM_CACHE, and caches the result. No matching rows
     * give an empty list, which is cached too.
     */
    public static final List getAll(Context context) {
        List cached = (List) LIST_CACHE.get("all");
        if (cached != null) {
            return cached;
        }

        String[] selectionArgs = new String[1];
        selectionArgs[0] = "%cloud%";
        List list = new ArrayList();
        Cursor cur = null;
        try {
            // Only rows whose type contains "cloud" are selected, in ascending _id order.
            cur = context.getContentResolver().query(ExplorerProvider.getConnectionsUri(), null, "type LIKE ?", selectionArgs, "_id ASC");
            // A null cursor or one with no rows leaves the list empty.
            if (cur != null && cur.moveToFirst()) {
                do {
                    CloudEntry entry = CloudRepository.fromCursor(context, cur);
                    list.add(entry);
                }
                while (cur.moveToNext());
            }
        } catch (Exception e) {
            Log.w("CloudRepository", "Database query failed: " + e.getMessage());
            ErrorLogger.logError(e, false);
        } finally {
            // The cursor is closed even when the query or a row read throws.
            CoroutineContextFactory.closeQuietly(cur);
        }

        LIST_CACHE.put("all", list);
        return list;
    }

    /**
     * Replaces only the stored password of row id; a null or empty password leaves the row as it
     * is. The item and list caches are dropped once the update call returns, and an error thrown
     * by the update is logged, not passed to the caller.
     */
    public static final void updatePassword(int id, Context context, String password) {
        context.getClass();
        if (TextUtils.isEmpty(password)) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("password", CredentialEncoder.encode(password));
        try {
            Uri uri = ExplorerProvider.getConnectionsUri();
            String[] strArray = new String[1];
            strArray[0] = String.valueOf(id);
            context.getContentResolver().update(uri, values, "_id = ?", strArray);
            ITEM_CACHE.remove(id);
            LIST_CACHE.remove("all");
        } catch (Exception e) {
            Log.w("CloudRepository", "Failed to update auth token: " + e.getMessage());
            ErrorLogger.logError(e, false);
        }
    }
}
