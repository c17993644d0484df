/*
 * A map entry handed out by an iterator, whose setValue writes through to the underlying map while
 * keeping that iterator in step.
 */
package unnamed;

public final class HashMapEntry extends AbstractMapEntry {

    public final MapHolder table;
    public Object value;

    public HashMapEntry(MapHolder table, Object key, Object value) {
        super(1, key, value);
        this.table = table;
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(Object newValue) {
        // The new value is stored locally first, and the map is written only if it still holds the
        // key; the old value is returned either way. When the iterator's flag is set, the current
        // node is reinserted into its path, and modCount is then copied from the map.
        Object prev = value;
        value = newValue;
        MapNodeIterator it = (MapNodeIterator) table.parentIterator;
        TableNode map = it.map;
        Object key = this.key;
        if (!map.containsKey(key)) {
            return prev;
        }
        boolean flag = it.flag;
        if (flag) {
            if (!flag) {
                ThrowHelpers.throwNoSuchElementDefault();
                return null;
            }
            ChunkSlot slot = it.path[it.pathIndex];
            Object n = slot.buffer[slot.index];
            map.put(key, newValue);
            it.insertNode(n != null ? n.hashCode() : 0, map.root, n, 0);
        } else {
            map.put(key, newValue);
        }
        it.modCount = map.modCount;
        return prev;
    }
}
