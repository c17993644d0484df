/*
 * Stores an immutable map from String keys to runs of values in two flat arrays, and can build a
 * new map by merging two existing ones. The values array holds the Map.Entry objects first and
 * then every entry's values back to back, so entry i's values sit between offsets[i] and offsets[i
 * + 1]. Each entry's value is an EntrySlice that points back at its owning map and the entry's
 * index. The merging constructor walks both maps in key order through entryAt, copies entries
 * found on one side with copyEntry, merges the value runs of shared keys, and then compacts both
 * arrays.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImmutableSortedMap extends AbstractMap {

    public static final ElementComparator ELEMENT_ORDER = new ElementComparator(9);

    // offsets[0] is the entry count; offsets[i + 1] is where the values of entry i end
    public final int[] offsets;
    // The entries come first, followed by the values of every entry
    public final Object[] values;

    public final EntrySlice entries = new EntrySlice(this, -1);

    /**
     * Null until the first hashCode call, which fills it from AbstractMap.hashCode; later calls
     * return this stored value instead of recomputing, and cachedString works the same way for
     * toString.
     */
    public Integer cachedHash = null;

    public String cachedString = null;

    /**
     * Builds the empty map: the source list is always empty, so neither iterator check throws, and
     * the result has offsets {0} (zero entries) and an empty values array.
     */
    public ImmutableSortedMap() {
        List source = Collections.EMPTY_LIST;
        Iterator it = source.iterator();
        if (it.hasNext()) {
            throw IteratorErrors.unexpectedElement(it);
        }
        int size = source.size();
        Object[] values = new Object[size];
        Iterator it2 = source.iterator();
        if (it2.hasNext()) {
            throw IteratorErrors.unexpectedElement(it2);
        }
        int[] offsets = {0};
        this.values = isSparse(size, 0) ? Arrays.copyOf(values, 0) : values;
        this.offsets = offsets;
    }

    /**
     * Requires String keys and EntrySlice entry values in both maps; for a shared key the two
     * value runs are merged in ElementOrdering.DEFAULT order, and elements that compare equal
     * collapse into one, with the right map's element kept.
     */
    public ImmutableSortedMap(ImmutableSortedMap left, ImmutableSortedMap right) {
        // Upper bounds: maxSize assumes no key is shared, and offsets[size()] is where a map's
        // last values end, i.e. its used length including its entry slots, so the two sums cover
        // every entry and value.
        int maxSize = left.size() + right.size();
        int maxValues = left.offsets[left.size()] + right.offsets[right.size()];
        Object[] values = new Object[maxValues];
        int[] offsets = new int[maxSize + 1];
        offsets[0] = maxSize;
        Map.Entry leftEntry = left.entryAt(0);
        Map.Entry rightEntry = right.entryAt(0);
        int leftIdx = 0;
        int rightIdx = 0;
        int idx = 0;
        // Values are written after maxSize reserved entry slots; slots left unused by shared keys
        // are removed by the trim step below.
        int offset = maxSize;
        while (leftEntry != null || rightEntry != null) {
            int writeIdx = idx++;
            if (leftEntry == null) {
                offset = copyEntry(rightEntry, writeIdx, offset, values, offsets);
                rightIdx++;
                rightEntry = right.entryAt(rightIdx);
            } else if (rightEntry == null) {
                offset = copyEntry(leftEntry, writeIdx, offset, values, offsets);
                leftIdx++;
                leftEntry = left.entryAt(leftIdx);
            } else {
                int c = ((String) leftEntry.getKey()).compareTo((String) rightEntry.getKey());
                if (c == 0) {
                    leftIdx++;
                    rightIdx++;
                    values[writeIdx] = new AbstractMap.SimpleImmutableEntry(leftEntry.getKey(), new EntrySlice(this, writeIdx));
                    EntrySlice leftSlice = (EntrySlice) leftEntry.getValue();
                    EntrySlice rightSlice = (EntrySlice) rightEntry.getValue();
                    int l = 0;
                    int m = 0;
                    // Same key in both maps: merge the sorted values of both
                    do {
                        ImmutableSortedMap other = leftSlice.owner;
                        if (l < leftSlice.endIndex() - leftSlice.startIndex() || m < rightSlice.endIndex() - rightSlice.startIndex()) {
                            // Once one side runs out, x forces the choice: 1 takes from the right,
                            // -1 from the left, and 0 means the two current elements are compared.
                            int x = l == leftSlice.endIndex() - leftSlice.startIndex() ? 1 : m == rightSlice.endIndex() - rightSlice.startIndex() ? -1 : 0;
                            int c2 = x != 0 ? x : ElementOrdering.DEFAULT.compare(other.values[leftSlice.startIndex() + l], rightSlice.owner.values[rightSlice.startIndex() + m]);
                            Object value;
                            if (c2 < 0) {
                                value = other.values[leftSlice.startIndex() + l];
                                ++l;
                            } else {
                                value = rightSlice.owner.values[rightSlice.startIndex() + m];
                                // Equal elements advance both sides but write only the right one,
                                // so left [1, 3] and right [2, 3] merge to [1, 2, 3].
                                if (c2 == 0) {
                                    ++l;
                                }
                                ++m;
                            }

                            values[offset++] = value;
                        } else {
                            // idx already points at the next entry, so this records where the
                            // current entry's values end.
                            offsets[idx] = offset;
                            break;
                        }
                    } while (true);

                    // Both entries for the shared key were consumed, so the next entry is fetched
                    // from each side.
                    leftEntry = left.entryAt(leftIdx);
                    rightEntry = right.entryAt(rightIdx);
                } else if (c >= 0) {
                    offset = copyEntry(rightEntry, writeIdx, offset, values, offsets);
                    rightIdx++;
                    rightEntry = right.entryAt(rightIdx);
                } else {
                    offset = copyEntry(leftEntry, writeIdx, offset, values, offsets);
                    leftIdx++;
                    leftEntry = left.entryAt(leftIdx);
                }
            }
        }
        // trimCount equals the number of shared keys, since each filled one entry slot instead of
        // two. Example: left {a:[1]} and right {a:[2]} give maxSize 2, idx 1, offsets [2, 4] and
        // values [E, _, 1, 2]; the trim makes offsets [1, 3] and moves the values left to [E, 1,
        // 2], leaving one leftover slot.
        int trimFrom = offsets[0];
        int trimCount = trimFrom - idx;
        if (trimCount != 0) {
            // Every value moves left by the same amount, so subtracting trimCount fixes both the
            // count in offsets[0] and every end position.
            for (int i = 0; i <= idx; i++) {
                offsets[i] = offsets[i] - trimCount;
            }

            int trimOffset = offsets[idx];
            int remainingSize = trimOffset - idx;
            Object[] trimmed;
            // A new array of exactly trimOffset slots is made only when the old one would be over
            // 10% empty; otherwise the values shift left in place, which System.arraycopy handles
            // correctly even though source and target overlap.
            if (isSparse(maxValues, trimOffset)) {
                trimmed = new Object[trimOffset];
                System.arraycopy(values, 0, trimmed, 0, idx);
            } else {
                trimmed = values;
            }

            System.arraycopy(values, trimFrom, trimmed, idx, remainingSize);
            values = trimmed;
        }

        this.values = values;
        int firstOffset = offsets[0];
        int compactOffsetLength = firstOffset + 1;
        // offsets is cut to entry count + 1 only when sparse; otherwise the slots past index idx
        // keep numbers left over from the merge.
        if (isSparse(maxSize + 1, compactOffsetLength)) {
            this.offsets = Arrays.copyOf(offsets, firstOffset + 1);
        } else {
            this.offsets = offsets;
        }

    }

    /**
     * True when an array of size slots is longer than 16 and under 90% used: size 20 with used 17
     * gives 180 > 170, sparse; with used 18 it gives 180 > 180, not sparse.
     */
    public static boolean isSparse(int size, int used) {
        return size > 16 && size * 9 > used * 10;
    }

    /**
     * Copies the entry's value run from its owning map to insertAt, puts a new entry at
     * targetIndex whose slice points at this map, records the run's end in offsets[targetIndex +
     * 1], and returns that end as the next insert position.
     */
    public final int copyEntry(Map.Entry entry, int targetIndex, int insertAt, Object[] values, int[] offsets) {
        EntrySlice slice = (EntrySlice) entry.getValue();
        int count = slice.endIndex() - slice.startIndex();
        System.arraycopy(slice.owner.values, slice.startIndex(), values, insertAt, count);
        values[targetIndex] = new AbstractMap.SimpleImmutableEntry(entry.getKey(), new EntrySlice(this, targetIndex));
        int newOffset = insertAt + count;
        offsets[targetIndex + 1] = newOffset;
        return newOffset;
    }

    /**
     * Returns null past the last entry, and the merge uses that null as its end-of-map signal.
     */
    public final Map.Entry entryAt(int index) {
        return index < this.offsets[0] ? (Map.Entry) this.values[index] : null;
    }

    @Override
    public final Set entrySet() {
        return this.entries;
    }

    @Override
    public final int hashCode() {
        Integer result = this.cachedHash;
        if (result == null) {
            result = super.hashCode();
            this.cachedHash = result;
        }

        return result;
    }

    @Override
    public final String toString() {
        String result = this.cachedString;
        if (result == null) {
            result = super.toString();
            this.cachedString = result;
        }

        return result;
    }
}
