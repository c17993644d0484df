/*
 * Keys a reflective method by an index and its name, and makes the method accessible as soon as
 * the key is made.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int index;
    public final Method method;

    public MethodKey(final Method method, final int index) {
        this.index = index;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(final Object o) {
        // Parameter types are ignored, so overloads that share a name and index are equal;
        // hashCode uses the same two parts, so index 2 gives 62 plus the name's hash.
        return this == o || (o instanceof MethodKey && this.index == ((MethodKey) o).index && this.method.getName().equals(((MethodKey) o).method.getName()));
    }

    @Override
    public final int hashCode() {
        return this.index * 31 + this.method.getName().hashCode();
    }
}
