/*
 * Shows an entry store's key/value pairs as a read-only list, building each immutable map entry on
 * demand from the store's flat array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ObjectList {
    public final EntryStore backing;

    public ImmutableEntryList(EntryStore store) {
        this.backing = store;
    }

    @Override
    public final Object get(int i) {
        EntryStore store = this.backing;
        ErrorLogger.checkElementIndex(i, store.size);
        Object[] entries = store.entries;
        // Pair i fills slots 2i and 2i+1, and parity picks the key slot: with i=2 and parity 0 the
        // key is at 4 and the value at 5, while parity 1 swaps them. A null slot fails
        // requireNonNull.
        int base = i * 2;
        int parity = store.parity;
        Object key = entries[base + parity];
        Objects.requireNonNull(key);
        Object value = entries[base + (parity ^ 1)];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final int size() {
        return this.backing.size;
    }
}
