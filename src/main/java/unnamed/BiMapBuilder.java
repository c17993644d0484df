/*
 * Collects key-value pairs in the inherited ImageHelper storage and builds them into a ps6 from
 * the backing array and the entry count. The put and putAll overrides only return this builder so
 * calls can be chained, and the unchecked build path is refused.
 */
package unnamed;

import java.util.Map;

public final class BiMapBuilder
extends ImageHelper {
    @Override
    public final HeaderBuilder buildUnchecked() {
        throw new UnsupportedOperationException("Not supported for bimaps");
    }

    @Override
    public final ImageHelper put(Object object, Object object2) {
        super.put(object, object2);
        return this;
    }

    @Override
    public final ImageHelper putAll(Iterable iterable) {
        super.putAll(iterable);
        return this;
    }

    @Override
    public final ImageHelper putAll(Map map) {
        this.putAll(map.entrySet());
        return this;
    }

    @Override
    public final ps6 buildChecked() {
        // With no entries, the static ps6.i is returned instead of a new ps6.
        if (this.size == 0) {
            return ps6.i;
        }
        Object[] objectArray = (Object[]) this.target;
        int n10 = this.size;
        return new ps6(n10, objectArray);
    }

    public final void putNamed(Node node, String string) {
        super.put(node, string);
    }

    public BiMapBuilder(int n10) {
        super(n10);
    }
}
