/*
 * Immutable set that keeps its elements in order in one array and, for lookups, in an
 * open-addressed hash table indexed through mask. The precomputed value passed as seed is returned
 * as the hash code. Iteration goes through a list view over the element array, built lazily and
 * cached.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableSetBase {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * With an empty table, contains returns false at once without hashing.
     */
    public static final ImmutableHashSet EMPTY = new ImmutableHashSet(0, 0, 0, ImmutableHashSet.EMPTY_ARRAY, ImmutableHashSet.EMPTY_ARRAY);
    public final transient Object[] elements;
    public final transient int mask;
    public final transient int seed;
    public final transient int size;
    public final transient Object[] table;

    public ImmutableHashSet(int seed, int mask, int size, Object[] elements, Object[] table) {
        super(1);
        this.elements = elements;
        this.seed = seed;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        Object[] obj = this.elements;
        int i = this.size;
        System.arraycopy(obj, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int elementCount() {
        return size;
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] objArr;
        if (obj == null || (objArr = this.table).length == 0) {
            return false;
        }
        int hash = mask;
        // The element's hashCode is scrambled by a multiply, a 15-bit left rotation and a second
        // multiply. The masked result is the first slot probed.
        int smeared = (int) (Integer.rotateLeft((int) (obj.hashCode() * -862048943L), 15) * 461845907L);
        while (true) {
            int i = smeared & hash;
            Object obj2 = objArr[i];
            if (obj2 != null) {
                if (obj2.equals(obj)) {
                    return true;
                }
                // Linear probing: the next slot is i + 1, and the mask on the next pass wraps it
                // to 0 past the end. The search stops only at a matching or null slot, so the
                // table must keep at least one empty slot.
                smeared = i + 1;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return seed;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final Iterator iterator() {
        ImmutableSequence list = this.cachedList;
        // The list view is built once and stored in cachedList. An empty set shares
        // ArrayBackedList.EMPTY instead of allocating.
        if (list == null) {
            SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
            if (this.size == 0) {
                list = ArrayBackedList.EMPTY;
            } else {
                list = new ArrayBackedList(this.size, this.elements);
            }
            this.cachedList = list;
        }
        return list.listIterator(0);
    }
}
