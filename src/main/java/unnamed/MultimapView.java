/*
 * Presents a fixed multimap over a backing map with a precomputed size. Reads go to the backing
 * map, while clear and remove always throw UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MultimapView extends AbstractMultimapBase implements Serializable {
    public final transient BackingMap backingMap;
    /**
     * Returned by size as stored and never recounted from the backing map.
     */
    public final transient int totalSize;

    public MultimapView(BackingMap backingMap, int totalSize) {
        super(0);
        this.backingMap = backingMap;
        this.totalSize = totalSize;
    }

    @Override
    public Collection getValues() {
        return getMultimapEntries();
    }

    @Override
    public Map asMap() {
        return getBackingMap();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsValue(Object value) {
        // A null value is reported absent without asking the superclass.
        return (value != null) && super.containsValue(value);
    }

    @Override
    public final Map createMap() {
        // asMap and keySet read the backing map directly, so the superclass factories for the map
        // and the key set are not expected to run, and reaching either throws AssertionError.
        throw new AssertionError("should never be called");
    }

    @Override
    public final Collection createValues() {
        return new MultimapValues(this);
    }

    @Override
    public final Set createKeySet() {
        throw new AssertionError("unreachable");
    }

    @Override
    public final Iterator createEntryIterator() {
        return new MultimapEntryIterator(this);
    }

    public MultimapBackingMap getBackingMap() {
        return backingMap;
    }

    public MultimapEntryCollection getMultimapEntries() {
        return (MultimapEntryCollection) super.getValues();
    }

    @Override
    public final Set keySet() {
        return backingMap.keySet();
    }

    @Override
    public final boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return totalSize;
    }
}
