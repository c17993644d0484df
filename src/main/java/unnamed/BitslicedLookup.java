/*
 * Stores a table of rows in which each row is columnCount lower words followed by columnCount
 * upper words, and returns one row as a pair of views reordered through the shared permutation.
 * selectMasked reads every row and keeps only the requested one through a mask, so the same loads
 * happen whatever the index; loadRow jumps straight to the row's offset. Both methods build their
 * result through createPair.
 */
package unnamed;

public final class BitslicedLookup extends BitslicedBase {
    public final Layout layout;
    public final int rowCount;
    public final int columnCount;
    public final long[] data;
    public final int[] permutation;

    public BitslicedLookup(Layout layout, int rowCount, int columnCount, long[] data, int[] permutation) {
        this.layout = layout;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.data = data;
        this.permutation = permutation;
    }

    @Override
    public final Vector2 selectMasked(int index) {
        long[] lower = new long[columnCount];
        long[] upper = new long[columnCount];

        // Each row takes two halves of columnCount words, so with columnCount 4 the rows start at
        // offsets 0, 8, 16 and so on.
        int stride = columnCount * 2;

        for (int row = 0, offset = 0; row < rowCount; row++, offset += stride) {
            // all ones when row == index, zero otherwise
            long mask = ((row ^ index) - 1) >> 31;
            for (int col = 0; col < columnCount; col++) {
                lower[col] ^= data[offset + col] & mask;
                upper[col] ^= data[offset + columnCount + col] & mask;
            }
        }

        return createPair(lower, upper);
    }

    @Override
    public final Vector2 loadRow(int index) {
        long[] lower = new long[columnCount];
        long[] upper = new long[columnCount];

        // A row index outside 0 to rowCount - 1 gives an offset past the table and fails with an
        // array index exception.
        int offset = index * (columnCount * 2);

        for (int col = 0; col < columnCount; col++) {
            lower[col] = data[offset + col];
            upper[col] = data[offset + columnCount + col];
        }

        return createPair(lower, upper);
    }

    /**
     * Both halves get the same degree and permutation, so their word order matches; the last
     * argument is always 0 here.
     */
    public final VectorPair createPair(long[] lower, long[] upper) {
        return new VectorPair(layout, new IndexedView(layout.degree, permutation, new LongArrayWrapper(lower)), new IndexedView(layout.degree, permutation, new LongArrayWrapper(upper)), 0);
    }

    @Override
    public final int getRows() {
        return rowCount;
    }
}
