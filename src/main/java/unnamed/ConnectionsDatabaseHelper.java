/*
 * Opens the connections database, and migrationStep chooses the schema work. At step 0, onCreate
 * builds the bookmark and connection tables in their latest form, and onUpgrade walks each version
 * between the old and new numbers. At step 1, a downgrade drops every schema object. Other steps
 * do nothing on create or upgrade and leave downgrades to SQLiteOpenHelper's default.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

public final class ConnectionsDatabaseHelper extends SQLiteOpenHelper {

    public final int migrationStep;

    /**
     * Creates a table with the given name and the connection columns. The live "connection" table
     * and the temporary "connections2" copy both come from here, so they share one column order,
     * which the positional INSERT ... SELECT * in the version 8 step relies on.
     */
    public static void adminSubstituteOrganizationName(SQLiteDatabase database, String table) {
        database.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,type TEXT,scheme TEXT,path TEXT,host TEXT,port INTEGER,username TEXT,password TEXT,anonymous_login BOOLEAN,domain TEXT)");
    }

    private final void noopCreateStep(SQLiteDatabase database) {}

    private final void noopMigrationStep(SQLiteDatabase database, int version, int oldVersion) {}

    public ConnectionsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, int migrationStep) {
        super(context, name, cursorFactory, version);
        this.migrationStep = migrationStep;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        switch (this.migrationStep) {
            case 0:
                // UNIQUE with ON CONFLICT REPLACE makes an insert that repeats an existing
                // authority, root_id and path combination replace the old row instead of failing.
                database.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,authority TEXT,root_id TEXT,icon INTEGER,path TEXT,flags INTEGER,UNIQUE (authority, root_id, path) ON CONFLICT REPLACE)");
                // A new database gets the connection table with domain already present, because
                // SQLiteOpenHelper runs onCreate instead of onUpgrade for a fresh file.
                adminSubstituteOrganizationName(database, "connection");
                return;
            default:
                return;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.migrationStep) {
            case 1:
                // Drops every schema object so the database can be rebuilt
                try (Cursor cursor = database.query("sqlite_master", new String[]{"type", "name"}, null, null, null, null, null)) {
                    while (cursor.moveToNext()) {
                        String type = cursor.getString(0);
                        String name = cursor.getString(1);
                        // sqlite_sequence is SQLite's internal AUTOINCREMENT counter table and
                        // cannot be dropped by name, so it is skipped.
                        if (!"sqlite_sequence".equals(name)) {
                            String dropStatement = "DROP " + type + " IF EXISTS " + name;
                            try {
                                // A failed drop is logged and the loop goes on. IF EXISTS makes
                                // dropping an index or trigger that already went away with its
                                // table a no-op.
                                database.execSQL(dropStatement);
                            } catch (SQLException e) {
                                Log.e("SADatabaseProvider", "Error executing " + dropStatement, e);
                            }
                        }
                    }
                }
                return;
            default:
                // Any other step falls back to SQLiteOpenHelper's default handling, which rejects
                // a downgrade by throwing.
                super.onDowngrade(database, oldVersion, newVersion);
                return;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.migrationStep) {
            case 0: {
                // Versions run in ascending order from oldVersion + 1 through newVersion, so going
                // from 6 to 9 runs cases 7, 8 and 9. Versions without a case do nothing.
                int version = oldVersion + 1;
                while (version <= newVersion) {
                    switch (version) {
                        case 6:
                            ConnectionsDatabaseHelper.adminSubstituteOrganizationName(database, "connection");
                            break;
                        case 7:
                            try {
                                // The exception is swallowed because the column can already exist,
                                // for example when the table was created at version 6 with the
                                // full schema.
                                database.execSQL("ALTER TABLE connection ADD COLUMN domain TEXT");
                            } catch (Exception ignored) {
                            }
                            // Sets the host of the last server connection to "noop"
                            try {
                                Cursor cursor = database.query("connection", null, "type = ?", new String[]{"server"}, null, null, null);
                                // With no server rows this stays -1, and no row is updated.
                                int lastServerId = -1;
                                try {
                                    // The query has no ORDER BY, so the id kept is that of the
                                    // last row in SQLite's return order.
                                    while (cursor.moveToNext()) {
                                        lastServerId = cursor.getInt(cursor.getColumnIndex("_id"));
                                    }
                                } catch (Throwable th) {
                                    // On failure the cursor is closed with the error attached, and
                                    // the throwable is rethrown to the catch below, which prints
                                    // it and lets the upgrade continue.
                                    kotlin.io.CloseableKt.closeFinally(cursor, th);
                                    throw th;
                                }
                                cursor.close();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("host", "noop");
                                if (lastServerId != -1) {
                                    database.update("connection", contentValues, "_id = ?", new String[]{String.valueOf(lastServerId)});
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 8:
                            try {
                                // Rebuilds the table: create connections2, copy every row by
                                // column position, drop the old table and rename the copy. Any
                                // exception is ignored and the upgrade goes on.
                                ConnectionsDatabaseHelper.adminSubstituteOrganizationName(database, "connections2");
                                database.execSQL("INSERT INTO connections2 SELECT * FROM connection");
                                database.execSQL("DROP TABLE connection");
                                database.execSQL("ALTER TABLE connections2 RENAME TO connection");
                            } catch (Exception ignored) {
                            }
                            break;
                        case 9:
                            // Rewrites every stored password through CredentialEncoder.encode
                            try {
                                // Runs in one transaction. setTransactionSuccessful is reached
                                // only if the whole loop finishes, so endTransaction either
                                // commits the updates made or rolls all of them back.
                                database.beginTransaction();
                                try {
                                    String[] columns = {"_id", "password"};
                                    Cursor cursor = database.query("connection", columns, null, null, null, null, null);
                                    try {
                                        while (cursor.moveToNext()) {
                                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                                            String password = cursor.getString(cursor.getColumnIndex("password"));
                                            // Null or empty passwords stay as stored. An encoding
                                            // or update failure on one row is swallowed, so the
                                            // remaining rows are still rewritten.
                                            if (!TextUtils.isEmpty(password)) {
                                                try {
                                                    String encoded = CredentialEncoder.encode(password);
                                                    ContentValues contentValues = new ContentValues();
                                                    contentValues.put("password", encoded);
                                                    database.update("connection", contentValues, "_id = ?", new String[]{String.valueOf(id)});
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    } catch (Throwable th) {
                                        kotlin.io.CloseableKt.closeFinally(cursor, th);
                                        throw th;
                                    }
                                    cursor.close();
                                    database.setTransactionSuccessful();
                                } finally {
                                    database.endTransaction();
                                }
                            } catch (Exception e) {
                                // A failure of the whole step is logged, and the loop still
                                // advances to the next version.
                                Log.e("CrashReport", "Failed to migrate passwords", e);
                            }
                            break;
                        default:
                            break;
                    }
                    version++;
                }
                return;
            }
            default:
                return;
        }
    }
}
