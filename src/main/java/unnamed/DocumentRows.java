package unnamed;

import android.database.Cursor;

/** Reads listing rows in the column order of Dialogs.DEFAULT_PROJECTION or MEDIA_PROJECTION. */
public final class DocumentRows {
    private DocumentRows() {
    }

    /** The row under the cursor; a missing value reads as empty, zero or -1 (flags). */
    public static DocumentRow read(Cursor cursor, boolean isMedia) {
        // Media rows have no flags column, so the mime type is at 4, not 5. A date of 1700000000 s
        // becomes 1700000000000 ms.
        if (isMedia) {
            // The media store keeps seconds and no flags.
            return new DocumentRow(text(cursor, 0), text(cursor, 1), number(cursor, 2, 0L),
                    number(cursor, 3, 0L) * 1000L, -1, text(cursor, 4));
        }
        // flags is narrowed to int. Absent flags read as -1, so they differ from 0, which is an
        // empty set of flags.
        return new DocumentRow(text(cursor, 0), text(cursor, 1), number(cursor, 2, 0L),
                number(cursor, 3, 0L), (int) number(cursor, 4, -1L), text(cursor, 5));
    }

    private static String text(Cursor cursor, int column) {
        // A NULL column reads as "", so the row's text fields are never null.
        String value = cursor.isNull(column) ? null : cursor.getString(column);
        return value != null ? value : "";
    }

    private static long number(Cursor cursor, int column, long missing) {
        return cursor.isNull(column) ? missing : cursor.getLong(column);
    }
}
