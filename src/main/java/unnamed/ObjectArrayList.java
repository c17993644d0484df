/*
 * Array-backed list that keeps its elements in a growable Object array with a separate size and a
 * mutability flag. Each mutator calls ensureMutable first and increments modCount, while get only
 * checks bounds. Capacity grows through CapacityMath.grow when the array is full, and slice copies
 * the elements into a new mutable list with a requested capacity.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty instance, built with isMutable false.
     */
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0, false);
    /**
     * The capacity is elements.length; only the first size slots hold list contents.
     */
    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int location, Object value) {
        ensureMutable();
        // location may equal size, which appends; e.g. size 3 accepts 0 to 3 and rejects 4.
        if (location >= 0 && location <= this.size) {
            int next = location + 1;
            Object[] array = this.elements;
            int length = array.length;
            int count = this.size;
            // With spare capacity the tail moves right by one in place; otherwise a larger array
            // is built with the gap already at location, so the tail is copied only once.
            if (count < length) {
                System.arraycopy(array, location, array, next, count - location);
            } else {
                Object[] newArray = new Object[CapacityMath.grow(length, 3, 2, 1, 10)];
                System.arraycopy(this.elements, 0, newArray, 0, location);
                System.arraycopy(this.elements, location, newArray, next, this.size - location);
                this.elements = newArray;
            }

            this.elements[location] = value;
            this.size++;
            this.modCount++;
        } else {
            int size = this.size;
            String message = DeviceUtils.indexMessage(location, size, "Index:", ", Size:");
            ThrowHelpers.throwIndexOutOfBounds(message);
        }
    }

    @Override
    public final boolean add(Object newItem) {
        ensureMutable();
        Object[] array = this.elements;
        int length = array.length;
        int count = this.size;
        // The array grows only when full; e.g. 10 elements in a 10-slot array are copied to a
        // larger one before the 11th is stored.
        if (count == length) {
            int newSize = CapacityMath.grow(length, 3, 2, 1, 10);
            array = Arrays.copyOf(this.elements, newSize);
            this.elements = array;
        }

        // size is incremented after its old value is taken, so index is the old size.
        int index = this.size++;
        array[index] = newItem;
        this.modCount++;
        return true;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            ThrowHelpers.throwIndexOutOfBounds(DeviceUtils.indexMessage(index, this.size, "Index:", ", Size:"));
        }
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object[] array = this.elements;
        Object result = array[index];
        int count = this.size;
        // Removing the last element needs no shift.
        if (index < count - 1) {
            System.arraycopy(array, index + 1, array, index, count - index - 1);
        }

        this.size--;
        this.modCount++;
        return result;
    }

    @Override
    public final Object set(int index, Object value) {
        ensureMutable();
        checkIndex(index);
        Object result = this.elements[index];
        this.elements[index] = value;
        this.modCount++;
        return result;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final SliceableList slice(int size) {
        int count = this.size;
        if (size >= count) {
            // The new array has length size, which becomes the capacity, and holds the same number
            // of elements. A request of 0, allowed only when the list is empty, reuses
            // EMPTY_ARRAY; its length 0 equals the count, so the first add replaces it.
            Object[] finalArray = size == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.elements, size);
            return new ObjectArrayList(finalArray, this.size, true);
        }
        // A requested capacity below the current count is rejected.
        ThrowHelpers.throwIllegalArgument();
        return null;
    }
}
