/*
 * Puts four iteration sources behind one Iterator, and the kind set by each constructor picks the
 * behaviour: entries of a grouped map view, keys of a grouped key set, elements of a wrapped
 * grouped collection, and providers from a ServiceLoader. For the two map kinds, next() records
 * the current entry or value collection. remove() then clears that collection and subtracts its
 * size from the owning multimap's totalSize. The collection kind checks before each step that the
 * wrapper still holds the delegate it started with. The service kind prefetches one provider into
 * current, and hasNext() and next() share that slot.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

// kind 0: grouped map entries, 1: grouped keys, 2: wrapped collection, 3: service loader
public class CompositeIterator implements Iterator {
    public final int kind;
    public final Object source;
    public final Iterator delegate;
    /**
     * Per-kind state: the last value collection (kind 0), the last map entry (kind 1), the
     * delegate captured at construction (kind 2), or a prefetched provider (kind 3). For kinds 0
     * and 1, null means no next() is pending a remove().
     */
    public Object current;

    public CompositeIterator(GroupedMapView mapProxy) {
        this.kind = 0;
        this.source = mapProxy;
        // Iterates the backing map's entries directly, so delegate.remove() in remove() takes the
        // key out of that map.
        this.delegate = ((GroupedMapView) source).backingMap.entrySet().iterator();
    }

    public CompositeIterator(GroupedCollection wrapped, ListIterator iterator) {
        this.kind = 2;
        this.source = wrapped;
        // Keeps the wrapper's delegate as it is now; checkForComodification compares it by
        // identity to catch a swapped collection.
        this.current = wrapped.delegate;
        this.delegate = iterator;
    }

    public CompositeIterator(GroupedCollection wrapped) {
        this.kind = 2;
        this.source = wrapped;
        this.current = wrapped.delegate;
        // Uses a ListIterator when the delegate is a List and a plain iterator otherwise.
        this.delegate = ((Collection) current) instanceof List ? ((List) current).listIterator() : ((Collection) current).iterator();
    }

    public CompositeIterator(GroupedKeySet mapProxy, Iterator iterator) {
        this.kind = 1;
        this.delegate = iterator;
        this.source = mapProxy;
    }

    public CompositeIterator(Class serviceClass) {
        this.kind = 3;
        // Providers are loaded through the system class loader rather than the thread's context
        // loader.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        this.source = serviceClass;
        this.delegate = ServiceLoader.load((Class) source, cl).iterator();
        this.current = null;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return delegate.hasNext();
            case 1:
                return delegate.hasNext();
            case 2:
                checkForComodification();
                return delegate.hasNext();
            default:
                // Answers by prefetching into current, so a repeated hasNext() finds current set
                // and returns true without loading more.
                return fetchNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) delegate.next();
                // Keeps the entry's value collection so that remove() can size and clear it.
                current = (Collection) entry.getValue();
                return ((GroupedMapView) source).wrapEntry(entry);
            }
            case 1:
                current = (Map.Entry) delegate.next();
                return ((Map.Entry) current).getKey();
            case 2:
                checkForComodification();
                return delegate.next();
            default: {
                Object result = null;
                // Hands out the prefetched provider and clears current, so the next call loads a
                // fresh one.
                if (fetchNext()) {
                    result = current;
                    current = null;
                } else {
                    ThrowHelpers.throwNoSuchElement("No more elements for service " + ((Class) source).getName());
                }
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                // Rejects remove() without a preceding next(): only next() sets current, and every
                // remove() branch resets it to null.
                ErrorLogger.checkCondition("no calls to next() since the last call to remove()", ((Collection) current) != null);
                // Removes the map entry, then lowers totalSize by the size of the group. For
                // example, a key holding 3 values lowers totalSize by 3 before its collection is
                // cleared.
                delegate.remove();
                GroupedMultimap counter = ((GroupedMapView) source).multimap;
                int size = ((Collection) current).size();
                counter.totalSize -= size;
                ((Collection) current).clear();
                current = null;
                break;
            case 1:
                ErrorLogger.checkCondition("no calls to next() since the last call to remove()", ((Map.Entry) current) != null);
                // Reads the value collection before removing the entry, so it can still be sized
                // and cleared afterwards.
                Collection collection = (Collection) ((Map.Entry) current).getValue();
                delegate.remove();
                GroupedMultimap counterx = ((GroupedKeySet) source).multimap;
                int sizex = collection.size();
                counterx.totalSize -= sizex;
                collection.clear();
                current = null;
                break;
            case 2:
                delegate.remove();
                GroupedCollection wrapped = (GroupedCollection) source;
                // Each element removal lowers the multimap's total by one; removeIfEmpty then lets
                // the wrapper react if its collection became empty.
                wrapped.multimap.totalSize--;
                wrapped.removeIfEmpty();
                break;
            default:
                // Providers from a ServiceLoader iteration cannot be removed.
                throw new UnsupportedOperationException("service=" + ((Class) source).getName());
        }
    }

    public void checkForComodification() {
        ((GroupedCollection) source).refreshIfEmpty();
        if (((GroupedCollection) source).delegate != (Collection) current) {
            Failures.fail();
        }
    }

    // Skips providers that fail to load because of a SecurityException.
    public boolean fetchNext() {
        while (current == null) {
            try {
                if (!delegate.hasNext()) {
                    return false;
                }
                current = delegate.next();
            } catch (ServiceConfigurationError e) {
                // Any ServiceConfigurationError with a different cause is rethrown unchanged.
                if (e.getCause() instanceof SecurityException) {
                    continue;
                }
                throw e;
            }
        }
        return true;
    }
}
