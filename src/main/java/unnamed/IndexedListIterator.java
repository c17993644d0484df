/*
 * Read-only ListIterator over an ImmutableList. It moves a cursor between zero and the size
 * captured at construction. Reads go through elementAt, and add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator
extends AbstractReadOnlyList
implements ListIterator {
    /**
     * Captured once, so hasNext compares against this count instead of asking the list again.
     */
    public final int size;
    public int index;
    public final ImmutableList list;

    public IndexedListIterator(ImmutableList list, int index) {
        super(3);
        int size = list.size();
        Preconditions.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    /**
     * next reads and then advances, while previous steps back and then reads, so next followed by
     * previous returns the same element: from index 0, next gives element 0 and leaves 1, then
     * previous gives element 0 and leaves 0.
     */
    @Override
    public final Object next() {
        if (this.hasNext()) {
            return this.elementAt(this.index++);
        }
        ThrowHelpers.throwNoSuchElementDefault();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            return this.elementAt(--this.index);
        }
        ThrowHelpers.throwNoSuchElementDefault();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 while the cursor is at the start.
        return this.index - 1;
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }

    public final Object elementAt(int position) {
        return this.list.get(position);
    }
}
