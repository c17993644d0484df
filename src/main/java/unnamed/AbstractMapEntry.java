/*
 * A Map.Entry whose behaviour is chosen by the kind code fixed at construction. Kind 0 allows
 * setValue and kind 1 rejects it. Any other kind also rejects setValue, and its equals, hashCode
 * and toString fall back to Object's identity-based versions. The key is final, while value is a
 * public field that setValue overwrites.
 */
package unnamed;

import java.util.Map;

public class AbstractMapEntry implements Map.Entry, EntryLike {
    /**
     * Selects the branch each method takes; values other than 0 and 1 reach the code after each
     * switch.
     */
    public final int kind;

    public final Object key;
    public Object value;

    public AbstractMapEntry(int kind, Object key, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }
    /** {@inheritDoc} */
    public final Object getKey() {
        switch (kind) {
            case 0:
                return key;
            case 1:
                return key;
        }
        return key;
    }

    /** {@inheritDoc} */
    public Object getValue() {
        switch (kind) {
            case 0:
                return value;
            case 1:
                return value;
        }
        return value;
    }

    /** {@inheritDoc} */
    public Object setValue(Object newValue) {
        // Kind 0 stores the value and returns the value just stored, not the previous one.
        switch (kind) {
            case 0:
                this.value = newValue;
                return newValue;
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /** {@inheritDoc} */
    public boolean equals(Object obj) {

        int kind = this.kind;
        Object key = this.key;
        // Kinds 0 and 1 both match any Map.Entry whose key and value pass
        // ActivityOptionsFactory.areEqual; kind 1 reads its own value through getValue.
        switch (kind) {
            case 0:
                if (obj == null || !(obj instanceof Map.Entry)) return
                        false;
                Map.Entry other = (Map.Entry<?, ?>) obj;
                return ActivityOptionsFactory.areEqual(other.getKey(), key) &&
                        ActivityOptionsFactory.areEqual(other.getValue(), value);
            case 1:
                Map.Entry other1 = (obj instanceof Map.Entry<?, ?>) ? (Map.Entry<?, ?>) obj : null;

                return other1 != null && ActivityOptionsFactory.areEqual(other1.getKey(), key)
                        && ActivityOptionsFactory.areEqual(other1.getValue(), getValue());
        }
        return super.equals(obj);
    }

    /** {@inheritDoc} */
    public int hashCode() {
        int kind = this.kind;

        Object key = this.key;

        // Kind 0 adds 527 and both hashes, while kind 1 XORs them, so key hash 5 and value hash 3
        // give 535 for kind 0 and 6 for kind 1.
        switch (kind) {
            case 0:
                // getClass() throws NullPointerException on a null key, and the same call on the
                // value below does too, so a kind 0 entry cannot be hashed while holding nulls.
                key.getClass();
                int result = 527 + key.hashCode();
                Object value = this.value;
                value.getClass();
                result += value.hashCode();
                return result;
            case 1:
                // A null key or value counts as 0 here.
                int result1 = key != null ? key.hashCode() : 0;
                Object value1 = getValue();

                return result1 ^ (value1 != null ? value1.hashCode() : 0);
        }
        return super.hashCode();
    }

    /** {@inheritDoc} */
    public String toString() {

        int kind = this.kind;
        Object key = this.key;
        switch (kind) {
            case 0:
                return key + "=" + value;
            case 1:
                return key + "=" + getValue();
        }
        return super.toString();
    }
}
