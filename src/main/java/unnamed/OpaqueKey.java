/*
 * Value wrapper around a string key. Equality, hash and text form all come from that key, so two
 * instances holding equal strings are interchangeable as map keys.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    /**
     * Expects a non-null key: with a null key, equals and hashCode throw NullPointerException
     * except when the object is compared with itself.
     */
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof OpaqueKey) {
                OpaqueKey opaquekey = (OpaqueKey) object;
                if (this.key.equals(opaquekey.key)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final String toString() {
        return DeviceUtils.appendField(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
