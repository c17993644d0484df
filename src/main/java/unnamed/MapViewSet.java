/*
 * Presents a HashMapBuilder as a live set: kind 0 behaves as the entry set and any other kind as
 * the key set. Lookups and removals act on the builder directly, so changes show in the map at
 * once. Each removal calls checkIsMutable first. Adding always throws
 * UnsupportedOperationException, and clear empties the whole map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends AbstractSetView {
    public final int kind;
    public final HashMapBuilder map;

    public MapViewSet(HashMapBuilder builder, int i) {
        super(0); this.kind = i; map = builder; }
    @Override
    public final int getSize() { switch(this.kind) {
        // Both kinds report the map's entry count, because each entry has exactly one key.
        case 0: return map.entryCount; default: return map.entryCount; } }
    @Override
    public final boolean add(Object element) { switch (this.kind) { case 0: ((Map.Entry) element).getClass(); throw new UnsupportedOperationException();
        default: throw new UnsupportedOperationException(); } }
    @Override
    public final boolean addAll(Collection collection) { switch (this.kind) { case 0: collection.getClass(); throw new UnsupportedOperationException();
        default: collection.getClass(); throw new UnsupportedOperationException(); } }
    @Override
    public final void clear() { switch (this.kind) { case 0: map.clear(); return;
        default: map.clear(); return; } }
    @Override
    public final boolean contains(Object element) { switch (this.kind) { case 0:
        boolean tr = false; if(element instanceof Map.Entry) { Map.Entry entry = (Map.Entry) element; int t = map.findKey(entry.getKey());
            if(t >= 0) { Object[] tV = map.valuesArray; tV.getClass(); if(Objects2.areEqual(tV[t],entry.getValue())) { tr = true; } } } return tr;
        default: return map.containsKey(element); } }

    /**
     * The entry set checks all entries through the builder at once. The key set falls back to the
     * inherited per-element check.
     */
    @Override
    public boolean containsAll(Collection collection) { switch (this.kind) { case 0:
        collection.getClass(); return map.containsAllEntries(collection); default: return super.containsAll(collection); } }
    @Override
    public final boolean isEmpty() { switch (this.kind) { case 0: return map.isEmpty(); default:
        return map.isEmpty(); } }
    @Override
    public final Iterator iterator() { switch (this.kind) { case 0: return new BuilderIterator(this.map, false, 0);
        default: return new BuilderIterator(this.map, false, 1); } }
    @Override
    public final boolean remove(Object element) { switch (this.kind) { case 0: boolean removed = true; if(element instanceof Map.Entry) { Map.Entry entry = (Map.Entry) element;
        // Removes only when both key and value match. Otherwise it returns false and leaves the
        // map unchanged.
        map.checkIsMutable(); int t = map.findKey(entry.getKey()); if(t >= 0) { Object[] tV = map.valuesArray; tV.getClass(); if(Objects2.areEqual(tV[t],entry.getValue())) { map.removeEntryAt(t); return removed; } } } return false;
        // Removing a key deletes its whole entry from the map.
        default: map.checkIsMutable(); int t = map.findKey(element); if(t < 0) return false; map.removeEntryAt(t); return true; } }
    @Override
    public final boolean removeAll(Collection collection) { switch (this.kind) { case 0:
        HashMapBuilder builder = this.map;
        // checkIsMutable runs before the inherited bulk removal, even when no element would match.
        collection.getClass(); builder.checkIsMutable(); return super.removeAll(collection);
        default: HashMapBuilder other = this.map; collection.getClass(); other.checkIsMutable(); return super.removeAll(collection); } }
    @Override
    public final boolean retainAll(Collection collection) { switch (this.kind) { case 0: HashMapBuilder builder = this.map; collection.getClass(); builder.checkIsMutable();
        return super.retainAll(collection);
        default: HashMapBuilder other = this.map; collection.getClass(); other.checkIsMutable(); return super.retainAll(collection); } }
}
