/*
 * Exposes a MultimapStore's key-value pairs as a read-only entry set. Membership asks the store
 * for the exact pair, size is the store's totalSize, and both iterators walk the store through a
 * new MultimapEntryIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends ImmutableEntrySetBase {

  public final transient MultimapStore map;

  public MapEntrySet(MultimapStore map) {
    this.map = map;
  }

  @Override
  public final boolean contains(Object value) {
    if (value instanceof Map.Entry) {
      Map.Entry entry = (Map.Entry) value;
      Object key = entry.getKey();
      Object v = entry.getValue();
      return this.map.containsEntry(key, v);
    }
    // Objects that are not entries, including null, are not members.
    return false;
  }

  @Override
  public Iterator iterator() {
    return new MultimapEntryIterator(this.map);
  }

  @Override
  public final boolean isPartial() {
    return false;
  }

  @Override
  public ReadOnlyIterator readOnlyIterator() {
    return new MultimapEntryIterator(this.map);
  }

  @Override
  public final int size() {
    return this.map.totalSize;
  }
}
