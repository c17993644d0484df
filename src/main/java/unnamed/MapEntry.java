package unnamed;

import java.util.Map;

/** An entry of a map owned by a {@link MapOwner}. */
public final class MapEntry implements Map.Entry, Comparable {
    /** The map. */
    public final MapOwner owner;
    /** The key. */
    public final Comparable key;
    /** The value. */
    public Object value;

    /** Creates an entry. */
    public MapEntry(MapOwner map1, Comparable key1, Object value1) {
        owner = map1;
        key = key1;
        value = value1;
    }

    @Override
    public final int compareTo(Object object) {
        MapEntry entry = (MapEntry)object;
        return key.compareTo(entry.key);
    }

    /** Tests if two map entries are equal. */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (object instanceof Map.Entry) {
            Map.Entry other = (Map.Entry)object;
            Object otherKey = other.getKey();
            if (key == null ? otherKey == null : key.equals(otherKey)) {
                Object otherValue = other.getValue();
                return value == null ? otherValue == null : value.equals(otherValue);
            }
        }
        return false;
    }

    /** Returns the key. */
    @Override
    public final Object getKey() {
        return key;
    }

    /** Returns the value. */
    @Override
    public final Object getValue() {
        return value;
    }

    /** Returns the classes hash code. */
    @Override
    public final int hashCode() {
        int j;
        int i;
        if (getKey() == null) {
            i = 0;
        } else {
            i = getKey().hashCode();
        }
        if (getValue() == null) {
            j = 0;
        } else {
            j = getValue().hashCode();
        }
        return i ^ j;
    }

    /** Sets the value. */
    @Override
    public final Object setValue(Object object) {
        owner.checkMutable();
        Object object2 = value;
        value = object;
        return object2;
    }

    /** Returns the string form of the entities. */
    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
