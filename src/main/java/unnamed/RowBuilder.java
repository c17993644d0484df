package unnamed;

import android.database.MatrixCursor;

/** One row of a DocumentCursor; values are given before their column names. */
public final class RowBuilder {
    public final MatrixCursor.RowBuilder row;

    public RowBuilder(MatrixCursor.RowBuilder row) {
        this.row = row;
    }

    /**
     * The arguments are reversed from MatrixCursor.RowBuilder.add(column, value). Returns this so
     * calls can be chained.
     */
    public RowBuilder add(Object value, String column) {
        row.add(column, value);
        return this;
    }
}
