/*
 * Wraps a HashMap; both branches create the same empty map whatever size is passed.
 */
package unnamed;

import java.util.HashMap;

public final class ParameterMap {
   public final HashMap map;

   public ParameterMap(int size) {
      switch (size) {
         case 1:
            this.map = new HashMap();
            break;
         default:
            this.map = new HashMap();
      }
   }
}
