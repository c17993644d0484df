/*
 * Abstract set that hands removeAll to PrivateKeyParser.h0 with itself and the collection.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;

public abstract class BulkRemoveSet extends AbstractSet {
    @Override
    public boolean removeAll(Collection collection) {
        return PrivateKeyParser.h0(this, collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        // A null collection throws NullPointerException here, before AbstractSet sees it.
        collection.getClass();
        return super.retainAll(collection);
    }
}
