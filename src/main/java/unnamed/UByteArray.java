/*
 * A read-only Collection view over a byte array. Every mutating method throws
 * UnsupportedOperationException, and the queries read the array directly. size is the array
 * length, contains matches xr8 values by their byte a with a linear scan, and iteration goes
 * through h3. Equality compares arrays through yz3.b, and hashing uses Arrays.hashCode.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UByteArray implements Collection, k74 {
    /**
     * The constructor stores the given array without copying it, so later writes to that array
     * show through this collection.
     */
    public final byte[] storage;

    public UByteArray(byte[] storage) {
        this.storage = storage;
    }

    @Override // java.util.Collection
    public final boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean contains(Object element) {
        // Any object that is not an xr8, including null, is reported absent. Example: storage {1,
        // 2} contains an xr8 whose a is 2.
        if (element instanceof xr8) {
            byte value = ((xr8) element).a;
            for (byte b : this.storage) {
                if (value == b) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection elements) {
        // An empty argument collection yields true.
        for (Object element : elements) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public final boolean equals(Object obj) {
        // Only another UByteArray can compare equal; its array is compared with this one through
        // yz3.b.
        if (obj instanceof UByteArray) {
            byte[] argStorage = ((UByteArray) obj).storage;
            if (yz3.b(this.storage, argStorage)) {
                return true;
            }
        }
        return false;
    }

    // Returns the backing array.
    public final byte[] a() {
        return this.storage;
    }

    @Override // java.util.Collection
    public final int hashCode() {
        return Arrays.hashCode(this.storage);
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override // java.util.Collection
    public final Iterator iterator() {
        return new h3(this.storage);
    }

    @Override // java.util.Collection
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final int size() {
        return this.storage.length;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        return z26.j0(this);
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        // A null array fails here with NullPointerException before z26.k0 runs.
        array.getClass();
        return z26.k0(this, array);
    }

    @Override
    public final String toString() {
        // Example: storage {1, -1} prints as UByteArray(storage=[1, -1]), with bytes shown as
        // signed values.
        return "UByteArray(storage=" + Arrays.toString(this.storage) + ')';
    }
}
