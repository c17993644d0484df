/*
 * Collection view over the values of one of two backing maps, chosen by kind: 0 wraps a
 * BuilderMap, and any other value wraps a TableNode. Each method switches on kind and either
 * forwards to the delegate's value operations or falls back to AbstractCollection defaults. The
 * add method throws for either kind, and addAll is refused outright for kind 0. For kind 0,
 * remove, removeAll and retainAll call checkMutable on the map before changing anything.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapCollectionView extends AbstractCollection implements Collection, MarkerBase {
   public final Object delegate;
   public final int kind;

   public MapCollectionView(int kind, Object delegate) {
      super();
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final boolean add(Object obj) {
      // Both branches throw, so the view never accepts single additions.
      switch(this.kind) {
         case 0:
         default:
            throw new UnsupportedOperationException();
      }
   }

   public boolean addAll(Collection collection) {
      switch(this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            // AbstractCollection.addAll calls add for each element, so a nonempty argument still
            // ends in UnsupportedOperationException here.
            return super.addAll(collection);
      }
   }

   public final void clear() {
      switch(this.kind) {
         case 0:
            ((BuilderMap)this.delegate).clear();
            break;
         default:
            ((TableNode)this.delegate).clear();
      }

   }

   public final boolean contains(Object value) {
      switch(this.kind) {
         case 0:
            return ((BuilderMap)this.delegate).containsValue(value);
         default:
            return ((TableNode)this.delegate).containsValue(value);
      }
   }

   public boolean isEmpty() {
      switch(this.kind) {
         case 0:
            return ((BuilderMap)this.delegate).isEmpty();
         default:
            // The default isEmpty compares size() with zero, which reads the table's size field.
            return super.isEmpty();
      }
   }

   public final Iterator iterator() {
      switch(this.kind) {
         case 0:
            return new BuilderMapIterator((BuilderMap)this.delegate, 2);
         default:
            TableNode table = (TableNode)this.delegate;
            ChunkSlot[] slots = new ChunkSlot[8];

            for(int i = 0; i < 8; ++i) {
               slots[i] = new ChunkValueSlot(2);
            }

            return new TableValueIterator(table, slots);
      }
   }

   public boolean remove(Object value) {
      switch(this.kind) {
         case 0:
            BuilderMap map = (BuilderMap)this.delegate;
            map.checkMutable();
            // A negative index means the value is absent and the map stays unchanged; only the
            // single entry at the returned index is removed, even if the value occurs more than
            // once.
            int index = map.indexOfValue(value);
            boolean removed;
            if(index < 0) {
               removed = false;
            } else {
               map.removeAt(index);
               removed = true;
            }

            return removed;
         default:
            return super.remove(value);
      }
   }

   public boolean removeAll(Collection collection) {
      switch(this.kind) {
         case 0:
            ((BuilderMap)this.delegate).checkMutable();
            // checkMutable runs before the default removeAll, which removes matches through this
            // view's iterator.
            return super.removeAll(collection);
         default:
            return super.removeAll(collection);
      }
   }

   public boolean retainAll(Collection collection) {
      switch(this.kind) {
         case 0:
            ((BuilderMap)this.delegate).checkMutable();
            // Same guard as removeAll, before the default retainAll removes non-matching values
            // through the iterator.
            return super.retainAll(collection);
         default:
            return super.retainAll(collection);
      }
   }

   public final int size() {
      switch(this.kind) {
         case 0:
            // Size comes straight from the delegate's field rather than from a method call.
            return ((BuilderMap)this.delegate).size;
         default:
            return ((TableNode)this.delegate).size;
      }
   }
}
