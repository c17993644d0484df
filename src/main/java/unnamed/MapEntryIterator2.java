/*
 * Walks an array that stores keys and values side by side, and returns each pair as an entry bound
 * to the held map.
 */
package unnamed;

public final class MapEntryIterator2 extends ChunkSlot {

    public final MapHolder map;

    public MapEntryIterator2(MapHolder bigKeyValueMap) {
        map = bigKeyValueMap;
    }

    @Override
    public final Object next() {
        final int curIndex = index;
        // Each call consumes two slots, key at index and value at index+1.
        index = curIndex + 2;
        return new HashMapEntry(map, array[curIndex],
          array[curIndex + 1]);
    }
}
