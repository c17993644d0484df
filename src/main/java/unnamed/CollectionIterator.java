/*
 * One iterator class serves two collections, chosen by kind: 0 walks a RingBuffer from head toward
 * a saved tail using a power-of-two index mask, and 1 walks an ArrayBackedSet by position. The
 * fields mean different things per kind. For kind 0, expectedModCount is the current read index
 * and nextIndex the tail snapshot. For kind 1, expectedModCount is the set's modCount snapshot and
 * nextIndex the next position, or -1 at the end. lastReturned is -1 except between next() and
 * remove(), which allows only one remove per next.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class CollectionIterator implements Iterator {
    public final int kind;
    public final AbstractCollection collection;
    public int expectedModCount;
    public int nextIndex;
    public int lastReturned;

    @Override
    public final Object next() {
        int kind = this.kind;
        AbstractCollection collection = this.collection;
        Object result = null;
        switch (kind) {
            case 0: {
                int index = this.expectedModCount;
                int tail = this.nextIndex;
                if (index != tail) {
                    RingBuffer source = (RingBuffer) collection;
                    Object[] elements = source.elements;
                    Object element = elements[index];
                    // A changed tail or a null slot means the buffer was modified outside this
                    // iterator; this is reported as a concurrent modification instead of returning
                    // stale data.
                    if (source.tail == tail && element != null) {
                        this.lastReturned = index;
                        index++;
                        // The mask wraps the index and relies on elements.length being a power of
                        // two: with length 8, index 7 advances to 8 & 7 = 0.
                        this.expectedModCount = index & elements.length - 1;
                        result = element;
                    } else {
                        Assertions.throwConcurrentModification();
                    }
                } else {
                    ThrowHelpers.throwNoSuchElement();
                }
                return result;
            }
            default: {
                ArrayBackedSet source = (ArrayBackedSet) collection;
                if (source.modCount == this.expectedModCount) {
                    if (hasNext()) {
                        int index = this.lastReturned = this.nextIndex;
                        result = source.elements()[index];
                        int following = this.nextIndex + 1;
                        this.nextIndex = following >= source.length ? -1 : following;
                    } else {
                        ThrowHelpers.throwNoSuchElement();
                    }
                } else {
                    Assertions.throwConcurrentModification();
                }
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                RingBuffer source = (RingBuffer) this.collection;
                int last = this.lastReturned;
                if (last >= 0) {
                    if (source.removeAt(last)) {
                        // Only when removeAt returns true does the code move the read index back
                        // one slot, masked the same way (index 0 with length 8 becomes 7), and
                        // refresh the tail snapshot, so iteration goes on without a false
                        // concurrent-modification error.
                        this.expectedModCount = this.expectedModCount - 1 & source.elements.length - 1;
                        this.nextIndex = source.tail;
                    }
                    this.lastReturned = -1;
                } else {
                    ThrowHelpers.throwIllegalStateDefault();
                }
                return;
            default:
                ArrayBackedSet source2 = (ArrayBackedSet) this.collection;
                if (source2.modCount == this.expectedModCount) {
                    boolean z = this.lastReturned >= 0;
                    ErrorLogger.checkState("no calls to next() since the last call to remove()", z);
                    // The snapshot is advanced by 32 before removing, so later modCount checks
                    // pass only if the set's own remove moves modCount by that same amount.
                    this.expectedModCount += 32;
                    int removeLast = this.lastReturned;
                    source2.remove(source2.elements()[removeLast]);
                    this.nextIndex--;
                    this.lastReturned = -1;
                } else {
                    Assertions.throwConcurrentModification();
                }
                return;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.expectedModCount != this.nextIndex) {
                    return true;
                }
                return false;
            default:
                if (this.nextIndex >= 0) {
                    return true;
                }
                return false;
        }
    }

    public CollectionIterator(RingBuffer buffer) {
        this.kind = 0;
        this.collection = buffer;
        this.expectedModCount = buffer.head;
        this.nextIndex = buffer.tail;
        this.lastReturned = -1;
    }

    public CollectionIterator(ArrayBackedSet builder) {
        this.kind = 1;
        this.collection = builder;
        this.expectedModCount = builder.modCount;
        this.nextIndex = builder.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }
}
