/*
 * Presents another cursor's rows in sorted order. The constructor sorts the row indices with a
 * comparator chosen by sort and stores the result in order. onMove translates each requested
 * position through order before moving the wrapped cursor. Every column getter then reads from the
 * wrapped cursor, so it returns the row that cursor was last moved to.
 */
package unnamed;

import android.database.AbstractCursor;
import android.os.Bundle;

import java.util.List;

public class SortedCursor extends AbstractCursor {
    public final AbstractCursor cursor;
    /**
     * Maps a position of this cursor to a row of the wrapped cursor; after sorting to [2, 0, 1],
     * moving to position 0 reads row 2.
     */
    public final int[] order;

    public SortedCursor(AbstractCursor cursor, int sort) {
        this.cursor = cursor;
        int count = cursor.getCount();
        // Filled with the identity order first; the loop at the end writes the sorted indices over
        // it.
        order = new int[count];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        final List<Integer> list = CollectionUtils.toMutableList(
                IntRanges.range(0, count));
        // Resets the wrapped cursor to before its first row before any comparator runs.
        cursor.moveToPosition(-1);

        // Sort values 1, 2 and 3 pick different comparators, and 2 and 3 wrap a PositionComparator
        // in ComparatorWrapper; any other value goes to Assertions.fail.
        switch (sort) {
            case 1:
                Sorting.sortWith(new PositionComparator(this, 0), list);
                break;
            case 2:
                Sorting.sortWith(new ComparatorWrapper(0, new PositionComparator(this, 1), this), list);

                break;
            case 3:
                Sorting.sortWith(new ComparatorWrapper(1, new PositionComparator(this, 2), this), list);
                break;
            default:
                Assertions.fail("Invalid sort order: " + sort);
                throw null;
        }

        int i = 0;
        for (Object obj : list)
        {
            int i3 = i + 1;
            // i counts up from 0, and this check calls ResultUtils.throwOverflow once the int
            // index has wrapped negative.
            if (i < 0)
            {
                ResultUtils.throwOverflow();
                throw null;
            }
            order[i] = ((Number) obj).intValue();
            i = i3;
        }
    }

    @Override
    public final void close() {
        super.close();
        // The wrapped cursor is closed through closeQuietly after the base close.
        CoroutineContextFactory.closeQuietly(cursor);
    }

    @Override
    public final String[] getColumnNames() {
        return cursor.getColumnNames();
    }

    @Override
    public final int getCount() {
        return cursor.getCount();
    }

    @Override
    public final double getDouble(int column) {
        return cursor.getDouble(column);
    }

    @Override
    public Bundle getExtras() {
        return cursor.getExtras();
    }

    @Override
    public final float getFloat(int column) {
        return cursor.getFloat(column);
    }

    @Override
    public final int getInt(int column) {
        return cursor.getInt(column);
    }

    @Override
    public final long getLong(int column) {
        return cursor.getLong(column);
    }

    @Override
    public final short getShort(int column) {
        return cursor.getShort(column);
    }

    @Override
    public final String getString(int column) {
        return cursor.getString(column);
    }

    @Override
    public final int getType(int column) {
        return cursor.getType(column);
    }

    @Override
    public final boolean isNull(int column) {
        return cursor.isNull(column);
    }

    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        int resultPos = order[newPosition];
        return cursor.moveToPosition(resultPos);
    }
}
