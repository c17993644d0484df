/*
 * Map key wrapping a string: keys with equal strings are equal and hash alike.
 */
package unnamed;

public final class StringKey {
    public final String value;

    public StringKey(String value) {
        this.value = value;
        KeyDefaults defaults = KeyDefaults.INSTANCE;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof StringKey) {
            StringKey key = (StringKey) other;
            KeyDefaults defaults = KeyDefaults.INSTANCE;
            if (value.equals(key.value)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = KeyDefaults.INSTANCE.hashCode();
        // value must not be null, since both methods call it; the KeyDefaults hash changes every
        // key's hash in the same way, so equal strings still hash alike.
        return value.hashCode() ^ hashCode;
    }
}
