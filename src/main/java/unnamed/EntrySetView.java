/*
 * Set view over an IntKeyMap. It iterates through a MapEntryIterator and reports the map's size
 * field; AbstractSet derives its other operations from these two.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class EntrySetView extends AbstractSet {
    public final IntKeyMap map;
    public EntrySetView(IntKeyMap map) {
        this.map = map;
    }


    @Override
    public final Iterator iterator() {
        return new MapEntryIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
