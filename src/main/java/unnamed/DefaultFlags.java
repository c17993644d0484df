/*
 * Singleton option set whose hash comes from a fixed nine-element array of false and null values,
 * so every instance hashes the same.
 */
package unnamed;

import java.util.Arrays;

public final class DefaultFlags implements OptionSet {

    public static final DefaultFlags INSTANCE = new DefaultFlags();

    @Override
    public final int hashCode() {
        Object[] elements = new Object[]{
            Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null
        };
        return Arrays.hashCode(elements);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any other type, even another OptionSet, is unequal; same-type objects go on to the fixed
        // null comparisons.
        if (!(other instanceof DefaultFlags)) {
            return false;
        }
        return yz3.r(null, null)
            && yz3.r(null, null)
            && yz3.r(null, null)
            && yz3.r(null, null)
            && yz3.r(null, null);
    }
}
