/*
 * Sorted-map view that forwards ordering and endpoint queries to a delegate sorted map. Each head,
 * sub and tail map is wrapped in a new view tied to the same owner, so range views keep this
 * class's behavior. The key set is built on first use and then cached.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class ForwardingSortedMap extends AsMapView implements SortedMap {
   public SortedSet sortedKeySet;
   public final MapBasedMultimap owner;

   public ForwardingSortedMap(MapBasedMultimap owner, SortedMap delegate) {
      super(owner, delegate);
      this.owner = owner;
   }

   /**
    * The key-set view is built over the current delegate and shares the owner.
    */
   public SortedSet createKeySet() {
      return new SortedKeySetView(this.owner, this.getDelegate());
   }

   // lazily creates and caches the key set view
   public SortedSet getKeySet() {
      SortedSet keySetView = this.sortedKeySet;
      if (keySetView == null) {
         keySetView = this.createKeySet();
         this.sortedKeySet = keySetView;
      }

      return keySetView;
   }

   @Override
   public final Comparator comparator() {
      return this.getDelegate().comparator();
   }

   /**
    * Casts the inherited backing map; if that map is not sorted, the cast fails here with
    * ClassCastException.
    */
   public SortedMap getDelegate() {
      return (SortedMap)this.backingMap;
   }

   @Override
   public final Object firstKey() {
      return this.getDelegate().firstKey();
   }

   @Override
   public SortedMap headMap(Object toKey) {
      // Each range view is a fresh wrapper with its own key-set cache, while reads and writes go
      // through the delegate's backed range view.
      SortedMap map = this.getDelegate().headMap(toKey);
      return new ForwardingSortedMap(this.owner, map);
   }

   @Override
   public Set keySet() {
      return this.getKeySet();
   }

   @Override
   public final Object lastKey() {
      return this.getDelegate().lastKey();
   }

   @Override
   public SortedMap subMap(Object fromKey, Object toKey) {
      SortedMap map = this.getDelegate().subMap(fromKey, toKey);
      return new ForwardingSortedMap(this.owner, map);
   }

   @Override
   public SortedMap tailMap(Object fromKey) {
      SortedMap map = this.getDelegate().tailMap(fromKey);
      return new ForwardingSortedMap(this.owner, map);
   }
}
