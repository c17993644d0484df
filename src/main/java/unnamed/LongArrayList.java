/*
 * Growable list of primitive longs: values is the backing array and size counts its used prefix,
 * so slots at index size and beyond are ignored by equality, hashing and printing.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList {
    public long[] values;
    public int size;

    public LongArrayList(int capacity) {
        // Capacity 0 shares the empty-array constant instead of allocating; the first add then
        // grows it to length 1.
        this.values = capacity == 0 ? EmptyArrays.LONGS : new long[capacity];
    }


    public final void add(long value) {
        final int requiredSize = size + 1;
        if (values.length < requiredSize) {
            // Grows to the larger of size + 1 and 1.5 times the length: a full array of 4 grows to
            // 6, while lengths 0 and 1 grow only to size + 1, since 1 * 3 / 2 = 1.
            final int newSize = Math.max(requiredSize, (values.length * 3) / 2);
            values = Arrays.copyOf(values, newSize);
        }
        values[size++] = value;
    }

    @Override
	public final boolean equals(Object other) {
        if (!(other instanceof LongArrayList)) return false;
        final LongArrayList that = (LongArrayList) other;
        if (that.size != this.size) return false;
        final long[] d1 = this.values;
        final long[] d2 = that.values;
        final IntSpan range = Ranges.until(0, size);
        int start = range.first;
        final int end = range.last;
        // The range is inclusive, as the loop's start == end exit shows, so an empty list gives
        // first > last and two empty lists are equal.
        if (start > end) return true;

        while (true) {
            if (d1[start] != d2[start]) return false;
            if (start == end) return true;
            start++;
        }
    }

    @Override
	public final int hashCode() {
        int hash = 0;
        for (int i = 0; i < size; i++) {
            // Each element's hash is added after multiplying by 31, so the sum ignores order and
            // permuted lists get the same hash.
            hash += 31 * Long.hashCode(values[i]);
        }
        return hash;
    }

    @Override
	public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < size; i++) {
            final long value = values[i];
            if (i != 0) sb.append(", ");
            if (i == -1) {
                sb.append("...");
                break;
            } else {
                sb.append(value);
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
