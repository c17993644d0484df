/*
 * Object list backed by an array plus a separate size, where slots past size are spare capacity.
 * Each mutator calls ensureMutable first, checks bounds, shifts with System.arraycopy and bumps
 * modCount, and growth is by half plus one.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList2 extends GuardedList implements RandomAccess {
    /**
     * Shared zero-length instance built as not mutable, so mutators on it are refused.
     */
    public static final ObjectArrayList2 EMPTY = new ObjectArrayList2(new Object[0], 0, false);
    public Object[] array;
    public int size;

    public ObjectArrayList2(Object[] elements, int size, boolean mutable) {
        super(mutable);
        this.array = elements;
        this.size = size;
    }

    /**
     * Valid indices run from 0 to size-1; an index into spare capacity counts as out of range.
     */
    public final void ensureIndexInRange(int i) {
        if (i >= 0 && i < this.size) {
            return;
        }
        StringBuilder builder = StringFormat.indexMessage(i, "Index:", ", Size:");
        IndexErrors.throwOutOfBounds(this.size, builder);
    }

    @Override
    public final void add(int i, Object e) {
        ensureMutable();
        if (i >= 0 && i <= this.size) {
            int count = this.size;
            Object[] elements = this.array;
            if (count < elements.length) {
                System.arraycopy(elements, i, elements, i + 1, count - i);
            } else {
                // Grows by half again plus one, e.g. a full capacity of 10 becomes 16; copying
                // prefix and suffix separately leaves the gap at i in one pass.
                Object[] grown = new Object[((count * 3) / 2) + 1];
                System.arraycopy(elements, 0, grown, 0, i);
                System.arraycopy(this.array, i, grown, i + 1, this.size - i);
                this.array = grown;
            }
            this.array[i] = e;
            this.size++;
            modCount++;
            return;
        }
        StringBuilder builder = StringFormat.indexMessage(i, "Index:", ", Size:");
        IndexErrors.throwOutOfBounds(this.size, builder);
    }

    @Override
    public final boolean add(Object e) {
        ensureMutable();
        int count = this.size;
        Object[] elements = this.array;
        if (count == elements.length) {
            // A full array of length 0 grows to length 1, so even an empty list can take an
            // element.
            this.array = Arrays.copyOf(elements, ((count * 3) / 2) + 1);
        }
        Object[] current = this.array;
        int index = this.size;
        this.size = index + 1;
        current[index] = e;
        modCount++;
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return this.array[i];
    }

    @Override
    public final GrowableList copyWithCapacity(int i) {
        // A capacity below size is rejected. The copy is mutable, keeps this size and pads the
        // extra slots with null.
        if (i >= this.size) {
            return new ObjectArrayList2(Arrays.copyOf(this.array, i), this.size, true);
        }
        ThrowHelpers.throwIllegalArgument();
        return null;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object e = elements[i];
        int count = this.size;
        // The last element needs no shift; its old slot keeps its reference after size shrinks.
        if (i < count - 1) {
            System.arraycopy(elements, i + 1, elements, i, (count - i) - 1);
        }
        this.size--;
        modCount++;
        return e;
    }

    @Override
    public final Object set(int i, Object e) {
        ensureMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object previous = elements[i];
        elements[i] = e;
        modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
