/*
 * Abstract list whose size comes from a subclass's computeSize, with element lookup through
 * getElement.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, ExtendedMarker2 {
   public IndexedList() {
   }

   public final Object remove(int index) {
      return this.getElement(index);
   }

   public final int size() {
      return this.computeSize();
   }

   public abstract int computeSize();

   public abstract Object getElement(int index);

   public IndexedList(int i) {
   }
}
