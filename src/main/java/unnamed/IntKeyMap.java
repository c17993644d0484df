/*
 * Adds the Map interface and bulk key operations on top of SparseBundleArray, working through its
 * count field and its keyAt, removeAt, containsKey, remove, put and ensureCapacity methods. The
 * entry, key and value views are each built with this map on first request and then cached. The
 * bulk helpers report a change by comparing count before and after.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/* Map view over the array-backed storage, with lazily created entry, key and value views. */
public final class IntKeyMap extends SparseBundleArray implements Map {

    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    public IntKeyMap() {}

    public IntKeyMap(int capacity) {
        super(capacity);
    }

    public IntKeyMap(SparseBundleArray other) {
        super(other);
    }

    public final boolean containsAllKeys(Collection elements) {
        for (Object o : elements) {
            // An empty collection yields true.
            if (!super.containsKey(o)) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection elements) {
        // Keys that are missing, or that repeat, leave count unchanged, so the method returns true
        // exactly when at least one mapping was removed.
        int initialCount = count;
        for (Object element : elements) {
            super.remove(element);
        }
        return initialCount != count;
    }

    public final boolean retainAllKeys(Collection elements) {
        int initialCount = count;
        // Walking the indices from last to first keeps the indices not yet visited valid if
        // removeAt shifts later entries down.
        for (int i = initialCount - 1; i >= 0; i--) {
            if (!elements.contains(keyAt(i))) {
                removeAt(i);
            }
        }
        return initialCount != count;
    }

    @Override
    public final void putAll(Map map) {
        int currentCount = count;
        // Storage grows once for the case where every incoming key is new, rather than once per
        // put. Example: count 4 and a map of size 3 reserve room for 7; keys that already exist
        // just leave spare capacity.
        ensureCapacity(map.size() + currentCount);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        // Repeated calls return the same ValuesView instance; entrySet and keySet cache their
        // views the same way.
        ValuesView valuesView = this.valuesView;
        if (valuesView == null) {
            valuesView = new ValuesView(this);
            this.valuesView = valuesView;
        }
        return valuesView;
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySetView = this.entrySetView;
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this);
            this.entrySetView = entrySetView;
        }
        return entrySetView;
    }

    @Override
    public final Set keySet() {
        KeySetView keySetView = this.keySetView;
        if (keySetView == null) {
            keySetView = new KeySetView(this);
            this.keySetView = keySetView;
        }
        return keySetView;
    }
}
