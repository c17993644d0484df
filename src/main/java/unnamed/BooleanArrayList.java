/*
 * Boolean list backed by a primitive array plus a separate size: only the first size slots are
 * live, and the slots beyond them are spare capacity. Mutators call ensureMutable first, then
 * check bounds, shift with System.arraycopy and bump modCount, and growth is by half plus one.
 * Booleans are unboxed on the way in and boxed on the way out. equals and addAll take array fast
 * paths when both sides are this class.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends GuardedList implements BooleanList, RandomAccess, PrimitiveList {
    /**
     * Shared zero-length instance built as not mutable, so ensureMutable refuses any mutator on
     * it.
     */
    public static final BooleanArrayList EMPTY = new BooleanArrayList(new boolean[0], 0, false);
    public boolean[] array;
    public int size;

    public BooleanArrayList(boolean[] values, int size, boolean mutable) {
        super(mutable);
        this.array = values;
        this.size = size;
    }

    /**
     * Valid indices run from 0 to size-1; an index into spare capacity counts as out of range and
     * throws with an index and size message.
     */
    public final void ensureIndexInRange(int i) {
        if (i >= 0 && i < this.size) {
            return;
        }
        StringBuilder builder = StringFormat.indexMessage(i, "Index:", ", Size:");
        IndexErrors.throwOutOfBounds(this.size, builder);
    }

    @Override
    public final void add(int i, Object obj) {
        // Unboxing runs before the mutability and index checks, so a null or non-Boolean argument
        // fails first with a null or cast exception.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ensureMutable();
        // An index equal to size is allowed and appends.
        if (i >= 0 && i <= this.size) {
            int count = this.size;
            boolean[] values = this.array;
            if (count < values.length) {
                System.arraycopy(values, i, values, i + 1, count - i);
            } else {
                // Grows by half plus one, e.g. a full capacity of 4 becomes 7 and 0 becomes 1;
                // copying prefix and suffix separately leaves the gap at i without a second shift.
                boolean[] grown = new boolean[((count * 3) / 2) + 1];
                System.arraycopy(values, 0, grown, 0, i);
                System.arraycopy(this.array, i, grown, i + 1, this.size - i);
                this.array = grown;
            }
            this.array[i] = booleanValue;
            this.size++;
            modCount++;
            return;
        }
        StringBuilder builder = StringFormat.indexMessage(i, "Index:", ", Size:");
        IndexErrors.throwOutOfBounds(this.size, builder);
    }

    @Override
    public final boolean add(Object obj) {
        addBoolean(((Boolean) obj).booleanValue());
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = EncodingConstants.DEFAULT_CHARSET;
        // A null collection throws NullPointerException here, before any other check.
        collection.getClass();
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) collection;
        int otherSize = booleanArrayList.size;
        if (otherSize == 0) {
            return false;
        }
        int count = this.size;
        // Guards against int overflow of size plus otherSize; e.g. size MAX_VALUE-1 plus 2 throws
        // here instead of wrapping negative.
        if (Integer.MAX_VALUE - count < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = count + otherSize;
        boolean[] values = this.array;
        if (newSize > values.length) {
            // Grows to exactly the combined size, with no extra slack.
            this.array = Arrays.copyOf(values, newSize);
        }
        System.arraycopy(booleanArrayList.array, 0, this.array, this.size, booleanArrayList.size);
        this.size = newSize;
        modCount++;
        return true;
    }

    public final void addBoolean(boolean z) {
        ensureMutable();
        int count = this.size;
        boolean[] values = this.array;
        // Appends in place while spare capacity remains; otherwise it copies into an array half
        // again as large, plus one.
        if (count == values.length) {
            boolean[] grown = new boolean[((count * 3) / 2) + 1];
            System.arraycopy(values, 0, grown, 0, count);
            this.array = grown;
        }
        boolean[] current = this.array;
        int index = this.size;
        this.size = index + 1;
        current[index] = z;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanArrayList)) {
            // Lists of other types fall back to the inherited comparison.
            return super.equals(obj);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) obj;
        if (this.size != booleanArrayList.size) {
            return false;
        }
        boolean[] otherValues = booleanArrayList.array;
        for (int i = 0; i < this.size; i++) {
            // Only the first size slots are compared; leftover capacity is ignored.
            if (this.array[i] != otherValues[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return Boolean.valueOf(this.array[i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            boolean z = this.array[i2];
            Charset charset = EncodingConstants.DEFAULT_CHARSET;
            // Uses the List hash formula with Boolean's hash values, so the result matches other
            // lists of Booleans; e.g. [true] gives 31 + 1231 = 1262.
            i = (i * 31) + (z ? 1231 : 1237);
        }
        return i;
    }

    @Override
    public final GrowableList copyWithCapacity(int i) {
        // Capacity must be at least size. The copy is mutable, keeps this size and pads the extra
        // slots with false.
        if (i >= this.size) {
            return new BooleanArrayList(Arrays.copyOf(this.array, i), this.size, true);
        }
        ThrowHelpers.throwIllegalArgument();
        return null;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null and non-Boolean arguments never match and return -1.
        if (!(obj instanceof Boolean)) {
            return -1;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.array[i] == booleanValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        boolean[] values = this.array;
        boolean z = values[i];
        int count = this.size;
        // Removing the last element needs no shift; size shrinks and the stale slot is left as is.
        if (i < count - 1) {
            System.arraycopy(values, i + 1, values, i, (count - i) - 1);
        }
        this.size--;
        modCount++;
        return Boolean.valueOf(z);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        if (i2 >= i) {
            boolean[] values = this.array;
            // Removes [i, i2) by sliding the tail down; e.g. with size 5, removeRange(1, 3) moves
            // slots 3-4 to 1-2 and leaves size 3.
            System.arraycopy(values, i2, values, i, this.size - i2);
            this.size -= i2 - i;
            modCount++;
            return;
        }
        ThrowHelpers.throwIndexOutOfBounds("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ensureMutable();
        ensureIndexInRange(i);
        boolean[] values = this.array;
        boolean z = values[i];
        values[i] = booleanValue;
        return Boolean.valueOf(z);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
