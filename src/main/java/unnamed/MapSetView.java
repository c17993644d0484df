/*
 * Set view backed by a TableNode, acting as the entry set when mode is 0 and as the key set
 * otherwise. Size and clear go straight to the map in both modes, and contains, remove and
 * iterator read or change the map itself, so the view keeps no copy of its own. add throws
 * UnsupportedOperationException in both modes.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapSetView extends AbstractSetView {
    public final int mode;
    public final TableNode map;

    public MapSetView(final int n, final TableNode node) {
        super(0);
        this.mode = n;
        this.map = node;
    }

    @Override
    public final int getSize() {
        final int mode = this.mode;
        TableNode node = this.map;
        switch (mode) {
            case 0: {
                return node.count;
            }
            default: {
                return node.count;
            }
        }
    }

    public final boolean add(Object o) {
        switch (mode) {
            case 0: {
                final Map.Entry entry = (Map.Entry) o;
                throw new UnsupportedOperationException();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public final void clear() {
        final int mode = this.mode;
        TableNode node = this.map;
        switch (mode) {
            case 0: {
                node.clear();
                return;
            }
            default: {
                node.clear();
            }
        }
    }

    public final boolean contains(final Object o) {
        switch (mode) {
            case 0: {
                // An entry counts as present only if its key maps to an equal value; objects that
                // are not entries are never contained.
                if (o instanceof Map.Entry) {
                    final Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    TableNode node = this.map;
                    Object get = node.get(key);
                    if (get != null) {
                        return get.equals(entry.getValue());
                    }
                    // A null lookup is ambiguous, so a key mapped to null still matches an entry
                    // whose value is null, e.g. (k, null) when the map holds k -> null.
                    if (entry.getValue() == null && node.containsKey(entry.getKey())) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                return this.map.containsKey(o);
            }
        }
    }

    public final Iterator iterator() {
        final int mode = this.mode;
        TableNode node = this.map;
        switch (mode) {
            case 0: {
                return new MapHolder(node);
            }
            default: {
                // The key iterator gets eight new ChunkSlotImpl(1) slots of its own, so separate
                // iterators share no slot objects.
                ChunkSlot[] slots = new ChunkSlot[8];
                for (int i = 0; i < 8; ++i) {
                    slots[i] = new ChunkSlotImpl(1);
                }
                return new ChunkIterator(node, slots);
            }
        }
    }

    public final boolean remove(final Object o) {
        final int mode = this.mode;
        boolean b = false;
        switch (mode) {
            case 0: {
                if (o instanceof Map.Entry) {
                    final Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Passes key and value together to the map's two-argument remove and returns
                    // its answer.
                    return this.map.remove(key, value);
                }
                return false;
            }
            default: {
                TableNode node = this.map;
                // Checking first lets the key view report whether anything was removed; an absent
                // key leaves the map untouched and gives false.
                if (node.containsKey(o)) {
                    node.remove(o);
                    b = true;
                }
                return b;
            }
        }
    }
}
