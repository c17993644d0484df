/*
 * An in-memory Android cursor that stores every cell in one flat Object array, laid out row by
 * row. addRow grows the array and hands back a builder for the new row. The typed getters all go
 * through getValueAt, which checks the column and the current position, then convert the stored
 * object: null becomes 0, a Number is narrowed, and anything else is parsed from its string form.
 */
package unnamed;

import android.database.AbstractCursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;

import java.util.Set;

public class ObjectArrayCursor extends AbstractCursor {
  public final String[] columnNames;
  public final int columnCount;

  public int rowCount = 0;
  /**
   * Row-major cells: a row's cells sit at row * columnCount through row * columnCount +
   * columnCount - 1.
   */
  public Object[] data;
  public Bundle extras = Bundle.EMPTY;

  /**
   * @param columnNames names of columns
   */
  public ObjectArrayCursor(String[] columnNames) {
    this.columnNames = columnNames;
    this.columnCount = columnNames.length;
    // Starts with room for 16 rows, so a 3-column cursor begins with 48 slots.
    this.data = new Object[columnCount * 16];
    // A new mutable Bundle replaces the shared EMPTY default, so each cursor gets its own extras.
    this.extras = new Bundle();
  }

  @Override
  public final String[] getColumnNames() {
    return columnNames;
  }

  @Override
  public final int getCount() {
    return rowCount;
  }

  @Override
  public final double getDouble(int columnIndex) {
    Object value = getValueAt(columnIndex);
    if (value == null) {
      return 0;
    } else if (value instanceof Number) {
      return ((Number) value).doubleValue();
    } else {
      // Values that are not Numbers are parsed from their text, so a non-numeric string throws
      // NumberFormatException.
      return Double.parseDouble(value.toString());
    }
  }

  @Override
  public final float getFloat(int columnIndex) {
    Object value = getValueAt(columnIndex);
    if (value == null) {
      return 0;
    } else if (value instanceof Number) {
      return ((Number) value).floatValue();
    } else {
      return Float.parseFloat(value.toString());
    }
  }

  @Override
  public final int getInt(int columnIndex) {
    Object value = getValueAt(columnIndex);
    if (value == null) {
      return 0;
    } else if (value instanceof Number) {
      return ((Number) value).intValue();
    } else {
      // intValue truncates, so a stored 3.9 reads as 3, while the string "3.9" fails
      // Integer.parseInt.
      return Integer.parseInt(value.toString());
    }
  }

  @Override
  public final long getLong(int columnIndex) {
    Object value = getValueAt(columnIndex);
    if (value == null) {
      return 0;
    } else if (value instanceof Number) {
      return ((Number) value).longValue();
    } else {
      return Long.parseLong(value.toString());
    }
  }

  @Override
  public final short getShort(int columnIndex) {
    Object value = getValueAt(columnIndex);
    if (value == null) {
      return 0;
    } else if (value instanceof Number) {
      return ((Number) value).shortValue();
    } else {
      return Short.parseShort(value.toString());
    }
  }

  @Override
  public final String getString(int columnIndex) {
    Object value = getValueAt(columnIndex);
    if (value == null) {
      return null;
    } else {
      return value.toString();
    }
  }

  @Override
  public final boolean isNull(int columnIndex) {
    return getValueAt(columnIndex) == null;
  }

  @Override
  public final int getType(int columnIndex) {
    return CursorTypes.typeOf(getValueAt(columnIndex));
  }

  @Override
  public final byte[] getBlob(int columnIndex) {
    // Throws ClassCastException if the cell holds something other than a byte array.
    return (byte[]) getValueAt(columnIndex);
  }

  @Override
  public final Bundle getExtras() {
    return extras;
  }

  @Override
  public final Bundle respond(Bundle extras) {
    // A null argument is stored as Bundle.EMPTY, so respond never stores null.
    if (extras == null) {
      extras = Bundle.EMPTY;
    }
    this.extras = extras;
    return this.extras;
  }

  public final CursorRowBuilder addRow() {
    // The new row's index is the old count. The count is raised first so endIndex covers the new
    // row's cells.
    final int index = rowCount;
    rowCount += 1;

    int endIndex = rowCount * columnCount;
    if (endIndex > data.length) {
      Object[] temp = data;
      // Example with 2 columns: the array starts at 32 slots, and adding row 17 needs 34, so
      // capacity doubles to 64.
      int cap = data.length * 2;
      if (cap < endIndex) {
        cap = endIndex;
      }
      data = new Object[cap];
      // Old cells are copied into place, so rows already added keep their values.
      System.arraycopy(temp, 0, data, 0, temp.length);
    }
    // The builder gets this cursor and the new row's index.
    return new CursorRowBuilder(this, index);
  }

  /** Adds a row marked as the summary row. */
  public final CursorRowBuilder addSummaryRow() {
    final CursorRowBuilder row = addRow();
    Set columnSet = ColumnSets.all;
    // Passes the key AnExplorer and the value summary to the new row's builder.
    row.put("AnExplorer".concat(""), "summary");
    return row;
  }

  public final Object getValueAt(int column) {
    if (column < 0 || column >= columnCount) {
      throw new CursorIndexOutOfBoundsException(
          "Requested column: " + column + ", # of columns: " + columnCount);
    }
    // mPos is AbstractCursor's position, which sits before the first row until the cursor is
    // moved.
    if (mPos < 0) {
      throw new CursorIndexOutOfBoundsException("Before first row.");
    }
    if (mPos >= rowCount) {
      throw new CursorIndexOutOfBoundsException("After last row.");
    }
    // Example: at row 2 of a 3-column cursor, column 1 is data[2 * 3 + 1] = data[7].
    return data[mPos * columnCount + column];
  }
}
