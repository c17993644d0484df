/*
 * Holds one shared IntKeyMap; clearAll, synchronized on the class, empties the map only when its
 * values view has no elements, and otherwise throws instead.
 */
package unnamed;

import java.util.Iterator;

public abstract class CacheRegistry {
    public static final IntKeyMap cache = new IntKeyMap(0);

    public static final synchronized void clearAll() {
        Iterator it = ((ValuesView) cache.values()).iterator();
        if (!it.hasNext()) {
            cache.clear();
            return;
        }
        Object next = it.next();
        if (next == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
