/*
 * Collects key-to-values entries into a lazily created map of per-key list builders and turns them
 * into an immutable multimap. putAll creates the map and a key's list only when there is at least
 * one value, and appends values in call order. buildImmutable freezes each key's list while
 * summing their sizes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListMultimapBuilder extends ContextHolder {

  public ListMultimapBuilder(int initialCapacity, boolean expectedValuesPerKey) {
      super(initialCapacity, expectedValuesPerKey);
  }

  /** Returns a newly-created immutable multimap. */
  public BuiltMultimap buildImmutable() {
    AdsBaseRequest map = (AdsBaseRequest) this.builderMap;
    // A builder that was never used and a map without entries both yield the shared EmptyMultimap
    // instance.
    if (map == null) {
      return EmptyMultimap.INSTANCE;
    }
    Set entries = map.entrySet();
    if (entries.isEmpty()) {
      return EmptyMultimap.INSTANCE;
    }
    MapEntrySet entrySet = (MapEntrySet) entries;
    ImageHelper builder = new ImageHelper(entrySet.backingMap.size());
    int size = 0;
    for (Map.Entry entry : (Iterable<Map.Entry>) entrySet) {
      Object key = entry.getKey();
      ValueList list = ((ValueListBuilder) entry.getValue()).build();
      builder.put(key, list);
      // The running total becomes the multimap's size: keys a -> [1, 2] and b -> [3] give 3.
      size += list.size;
    }
    return new BuiltMultimap(builder.build(true), size);
  }

  public void putAll(Object key, Object... values) {
    List<Object> valuesList = Arrays.asList(values);
    // A null key is rejected with a message listing the values; for example, putAll(null, 1, 2)
    // throws NullPointerException "null key in entry: null=[1, 2]".
    if (key == null) {
      StringBuilder message = new StringBuilder("null key in entry: null=");
      Iterator<Object> joinItr = valuesList.iterator();
      StringBuilder joined = new StringBuilder("[");
      boolean first = true;
      while (joinItr.hasNext()) {
        if (!first) {
          joined.append(", ");
        }
        joined.append(joinItr.next());
        first = false;
      }
      throw new NullPointerException(message.append(joined.append(']').toString()).toString());
    }
    Iterator<Object> valueItr = valuesList.iterator();
    // With no values the call returns without touching the map, so a key is never registered with
    // an empty list.
    if (valueItr.hasNext()) {
      AdsBaseRequest map = (AdsBaseRequest) this.builderMap;
      if (map == null) {
        map = AdsBaseRequest.create();
        this.builderMap = map;
      }
      ValueCollectionBuilder collection = (ValueCollectionBuilder) map.get(key);
      if (collection == null) {
        // New keys get a list-backed collection of at least 4 slots, so duplicate values per key
        // are kept.
        int expectedSize = 4;
        if (valuesList instanceof Set) {
          expectedSize = Math.max(4, ((Set) valuesList).size());
        }
        int maxTableSize = HashedSet.MAX_TABLE_SIZE;
        CoroutineContextFactory.checkNonnegative(expectedSize, "expectedSize");
        collection = new ValueListBuilder(expectedSize);
        AdsBaseRequest current = (AdsBaseRequest) this.builderMap;
        if (current == null) {
          current = AdsBaseRequest.create();
          this.builderMap = current;
        }
        current.put(key, collection);
      }
      while (valueItr.hasNext()) {
        Object value = valueItr.next();
        // Each value is checked together with its key before being appended to the key's
        // collection.
        CoroutineContextFactory.checkEntryNotNull(key, value);
        collection.add(value);
      }
    }
  }
}
