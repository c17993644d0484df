/*
 * Holds extras in a public, mutable LinkedHashMap that callers and subclasses fill directly, so
 * equality and hash code change as the map changes.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Map of extras; equality and hash code follow the map.
 */
public abstract class CreationExtras {

    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(Object other) {
        boolean equals;
        // Null and any non-CreationExtras object give false; instances of two different subclasses
        // with equal maps compare equal.
        if (other instanceof CreationExtras) {
            LinkedHashMap otherExtras = ((CreationExtras) other).extras;
            if (extras.equals(otherExtras)) {
                equals = true;
                return equals;
            }
        }
        equals = false;

        return equals;
    }

    @Override
    public final int hashCode() {
        return extras.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + extras + ")";
    }
}
