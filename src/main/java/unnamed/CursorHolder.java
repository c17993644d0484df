/*
 * Mutable container for one Cursor reference, which callers can set or replace.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
