/*
 * Serializable provider whose get returns a fresh, empty ArrayList with initial capacity two on
 * every call.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Provider2, Serializable {
    @Override
    public final Object get() {
        final ArrayList arrayList = new ArrayList(2);
        return arrayList;
    }
}
