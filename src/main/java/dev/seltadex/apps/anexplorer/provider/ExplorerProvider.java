/*
 * Serves the saved-connections table of internal.db through a content provider, addressed either
 * as the whole table or as one row by id. where maps each uri onto a selection, so query, update
 * and delete reject any other uri before touching the database, and insert calls it only for that
 * check. Writes announce a change on the uri they were given, and query registers each cursor on
 * the uri it was asked for.
 */
package dev.seltadex.apps.anexplorer.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.ConnectionsDatabaseHelper;

/**
 * The app's own tables: the saved network connections ("connection", made by
 * ConnectionsDatabaseHelper), served at content://dev.seltadex.apps.anexplorer.explorer/connection.
 */
public final class ExplorerProvider extends ContentProvider {
    public static final String AUTHORITY = "dev.seltadex.apps.anexplorer.explorer";
    public static final String TABLE_CONNECTION = "connection";
    public static final int DATABASE_VERSION = 9;
    private static final int URI_CONNECTION = 1;
    private static final int URI_CONNECTION_ID = 2;
    /**
     * The table uri matches URI_CONNECTION, and the table uri with one numeric segment after it
     * matches URI_CONNECTION_ID; anything else is NO_MATCH.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "connection", URI_CONNECTION);
        // "#" matches digits only, so ".../connection/abc" matches neither form.
        MATCHER.addURI(AUTHORITY, "connection/#", URI_CONNECTION_ID);
    }

    private ConnectionsDatabaseHelper helper;

    public static Uri getConnectionsUri() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("connection").build();
    }

    @Override
    public boolean onCreate() {
        helper = new ConnectionsDatabaseHelper(getContext(), "internal.db", null, DATABASE_VERSION, 0);
        return true;
    }

    /** The selection, narrowed to the row a ".../connection/ID" uri names. */
    private static String where(Uri uri, String selection) {
        // For example, ".../connection/5" with selection "type LIKE ?" gives "(type LIKE ?) AND
        // _id = 5". The parentheses stop an OR in the caller's selection from escaping the id
        // test, and parseId makes the id numeric.
        if (MATCHER.match(uri) == URI_CONNECTION_ID) {
            String byId = "_id = " + ContentUris.parseId(uri);
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        if (MATCHER.match(uri) != URI_CONNECTION) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        // The table uri passes the selection through, null included, so it then covers all rows.
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE_CONNECTION, projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
        // Notifications on this uri, such as those sent by insert, update and delete, reach this
        // cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        // CONFLICT_IGNORE makes an insert that breaks a table constraint return -1. The caller
        // then gets a null uri, and no change is announced.
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE_CONNECTION, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) return null;
        getContext().getContentResolver().notifyChange(uri, null, false);
        // The new row's uri is built on the table uri, whatever uri was passed in.
        return ContentUris.withAppendedId(getConnectionsUri(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE_CONNECTION, where(uri, selection), selectionArgs);
        // Observers are told only when at least one row was deleted.
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE_CONNECTION, values, where(uri, selection), selectionArgs);
        // As with delete, no notification goes out when no row matched.
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }
}
