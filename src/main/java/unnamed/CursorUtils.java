package unnamed;

import android.database.Cursor;

/** Reads a named column of the cursor's current row; a missing column reads as 0 or "". */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an absent column, which reads as 0.
        return index == -1 ? 0 : cursor.getInt(index);
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column and a null value both read as "".
        String value = index == -1 ? null : cursor.getString(index);
        return value != null ? value : "";
    }
}
