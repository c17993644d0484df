package unnamed;

import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.os.Bundle;

/** A MatrixCursor, built row by row, that carries extras (for example an "error" message) to the caller. */
public class DocumentCursor extends CursorWrapper {
    public final MatrixCursor rows;
    public final Bundle extras = new Bundle();

    public DocumentCursor(String[] projection) {
        this(new MatrixCursor(projection));
    }

    /**
     * The wrapper reads the same MatrixCursor the rows are added to, so rows added later show
     * through it.
     */
    private DocumentCursor(MatrixCursor rows) {
        super(rows);
        this.rows = rows;
    }

    public RowBuilder newRow() {
        return new RowBuilder(rows.newRow());
    }

    public RowBuilder addRow() {
        return newRow();
    }

    /**
     * Overridden so that the error and any other extras reach whoever reads this cursor.
     */
    @Override
    public Bundle getExtras() {
        return extras;
    }
}
