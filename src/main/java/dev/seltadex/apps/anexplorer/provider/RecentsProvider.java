/*
 * Stores and serves the app's recents data through a content provider backed by a SQLite file with
 * two tables, recent and resume. The static UriMatcher picks what to do. The recent uri lists
 * every recent row, newest first. A resume uri selects the row for the package named in its last
 * path segment. A document children uri builds an in-memory cursor from the history list. Inserts
 * stamp each row with the current time.
 */
package dev.seltadex.apps.anexplorer.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.DocumentsContract.Document;
import android.util.Pair;

import unnamed.DocumentUtils;
import unnamed.RootsRepository;

/**
 * The recents provider that the Recent root names. It keeps where the program resumes: a "resume"
 * row per calling package and a "recent" row per key, each holding a folder stack (UpdatePromptAction
 * writes them, DocumentsResumeCoroutine reads the resume row). And it lists the documents the
 * program opened last (DocumentUtils' history) as the children of the Recent root's document.
 */
public final class RecentsProvider extends ContentProvider {
    public static final String AUTHORITY = "dev.seltadex.apps.anexplorer.recents";
    private static final int URI_RECENT = 1;
    private static final int URI_RESUME = 2;
    private static final int URI_DOCUMENTS = 3;
    /**
     * In these patterns a star stands for exactly one path segment, so "resume/pkg" matches but
     * "resume/a/b" does not.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "recent", URI_RECENT);
        MATCHER.addURI(AUTHORITY, "resume/*", URI_RESUME);
        MATCHER.addURI(AUTHORITY, "document/*/children", URI_DOCUMENTS);
    }

    /**
     * Set in onCreate. The database file is opened, and its tables created, only on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    private SQLiteOpenHelper helper;

    public static Uri buildRecentsUri() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("recent").build();
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "recents.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // ON CONFLICT REPLACE makes an insert with an existing key delete the old row and
                // store the new one, so each key and each package keeps one row.
                db.execSQL("CREATE TABLE recent (key TEXT PRIMARY KEY ON CONFLICT REPLACE, stack BLOB, timestamp INTEGER)");
                db.execSQL("CREATE TABLE resume (package_name TEXT PRIMARY KEY ON CONFLICT REPLACE, stack BLOB, timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case URI_RECENT:
                // The caller's projection and selection pass straight through, but the order is
                // always newest timestamp first, whatever sortOrder asks.
                return helper.getReadableDatabase().query("recent", projection, selection, selectionArgs, null, null,
                        "timestamp DESC");
            case URI_RESUME:
                // The caller's selection is replaced by the package from the uri, bound as an
                // argument, so the primary key allows at most one row back.
                return helper.getReadableDatabase().query("resume", projection, "package_name = ?",
                        new String[] {uri.getLastPathSegment()}, null, null, null);
            case URI_DOCUMENTS:
                return recentDocuments(uri);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    /** The documents opened last, newest first; those that are gone are left out. A row's id is its document's uri. */
    private Cursor recentDocuments(Uri uri) {
        // Reloads DocumentUtils.history before walking it; each entry's first value is a document
        // uri string.
        DocumentUtils.loadHistory();
        Context context = getContext();
        MatrixCursor result = new MatrixCursor(new String[] {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
                Document.COLUMN_DISPLAY_NAME});
        for (Pair<String, Integer> entry : DocumentUtils.history.entries) {
            // Each entry costs a separate query to the document's provider. The try-with-resources
            // closes that cursor whether or not a row came back.
            try (Cursor document = RootsRepository.query(context, Uri.parse(entry.first))) {
                if (document != null && document.moveToFirst()) {
                    result.addRow(new Object[] {entry.first, document.getString(document.getColumnIndexOrThrow(Document.COLUMN_MIME_TYPE)),
                            document.getString(document.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME))});
                }
            } catch (Exception e) {
                // A document whose provider can't tell of it any more is not listed.
            }
        }
        // Observers of the returned cursor hear of changes notified on this children uri.
        result.setNotificationUri(context.getContentResolver(), uri);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values, so adding timestamp and package_name leaves the passed
        // object as it was.
        ContentValues row = new ContentValues(values);
        row.put("timestamp", System.currentTimeMillis());
        int match = MATCHER.match(uri);
        if (match == URI_RESUME) {
            // The uri's package overrides any package_name in the values: an insert to resume/pkg
            // always stores pkg.
            row.put("package_name", uri.getLastPathSegment());
        } else if (match != URI_RECENT) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        helper.getWritableDatabase().insert(match == URI_RESUME ? "resume" : "recent", null, row);
        // Returns the request uri, not one naming the new row.
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
