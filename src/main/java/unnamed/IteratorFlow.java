/*
 * Walks a tree of Android views depth-first in pre-order, starting from the views the given
 * iterator yields. A ViewGroup with children pushes the current iterator on the stack and its
 * child iterator becomes current. An exhausted iterator is replaced by popped parents. remove
 * always throws, since the walk is read-only.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class IteratorFlow implements Iterator, ReadOnlyMarker {
    public final ArrayList stack; public Iterator iterator;

    public IteratorFlow(Iterator it) {
        it.getClass();
        this.stack = new ArrayList();
        this.iterator = it;
    }

    @Override
    public final Object next() {
        Iterator it = this.iterator;
        Object next = it.next();
        View view = (View) next;
        view.getClass();
        Iterator childIterator = null;
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (viewGroup != null) {
            childIterator = new ChildIteratorProvider(viewGroup);
        }
        ArrayList arrayList = this.stack;
        // Descends only into groups that have at least one child, so an empty group never pushes a
        // dead iterator.
        if (childIterator != null && childIterator.hasNext()) {
            arrayList.add(it);
            this.iterator = childIterator;
        } else {
            // Unwinds every exhausted level now, so hasNext can answer from the current iterator
            // alone. For example, after the last grandchild of the last child, both levels pop
            // back to the root iterator.
            while (!it.hasNext() && !arrayList.isEmpty()) {
                it = (Iterator) CollectionUtils.last(arrayList);
                this.iterator = it;
                CollectionUtils.removeLast(arrayList);
            }
        }
        return next;
    }

    @Override
    public final boolean hasNext() { return iterator.hasNext(); }
    @Override
    public final void remove() { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
}
