package unnamed;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;

/** Reads one value from a cursor's current row. Kind 22: the first column as text. */
public final class CursorValueReader implements Function1<Cursor, Object> {
    public final int kind;

    public CursorValueReader(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Cursor cursor) {
        // Always the first column as text, whatever the kind; a SQL NULL stays null.
        return cursor.getString(0);
    }
}
