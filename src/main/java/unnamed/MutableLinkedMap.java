/*
 * Provides a LinkedHashMap with an on/off mutability flag. Every mutator (put, putAll, remove,
 * clear) calls checkMutable first, so a map whose flag is false refuses changes. Null keys and
 * values are rejected on insertion. Equality and hashing compare byte-array values by content
 * rather than by reference, so two maps with equal bytes are equal and hash alike. The shared
 * emptyMap has its flag switched off, and mutableCopy gives a writable copy of any instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableLinkedMap extends LinkedHashMap {
    /**
     * A single shared empty instance whose flag is set to false once the static initializer runs.
     */
    public static final MutableLinkedMap emptyMap;
    public boolean mutable;

    static {
        MutableLinkedMap mutableLinkedMap = new MutableLinkedMap();
        emptyMap = mutableLinkedMap;
        mutableLinkedMap.mutable = false;
    }

    public MutableLinkedMap() {
        this.mutable = true;
    }

    /**
     * Byte arrays are hashed by content, starting from the array length and multiplying by 31 for
     * each byte. For {1, 2}: 2, then 2*31+1 = 63, then 63*31+2 = 1955. A result of 0 is replaced
     * by 1, while other objects use their own hashCode.
     */
    public static int hashOf(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            int length = bytes.length;
            Charset charset = TextEncoding.charset;
            int hash = length;
            for (int index = 0; index < length; index++) {
                hash = (hash * 31) + bytes[index];
            }
            if (hash == 0) {
                return 1;
            }
            return hash;
        }
        // EnumLiteCompat keys or values go to BufferErrors.throwUnsupportedOperation instead of
        // being hashed.
        if (!(obj instanceof EnumLiteCompat)) {
            return obj.hashCode();
        }
        BufferErrors.throwUnsupportedOperation();
        return 0;
    }

    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        BufferErrors.throwUnsupportedOperation();
    }

    /**
     * An empty map gets a fresh instance, and any other map is copied with its flag set
     * explicitly. The copy constructor does not set the flag, so it would otherwise stay false.
     */
    public final MutableLinkedMap mutableCopy() {
        if (isEmpty()) {
            return new MutableLinkedMap();
        }
        MutableLinkedMap copy = new MutableLinkedMap(this);
        copy.mutable = true;
        return copy;
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared empty set, not a view of this map's entries.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object map) {
        if (!(map instanceof Map)) {
            return false;
        }
        if (this == map) {
            return true;
        }
        Map other = (Map) map;
        if (size() != other.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!other.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object otherValue = other.get(entry.getKey());
            // A byte-array value matches only another byte array with equal contents; any other
            // value uses equals.
            if (value instanceof byte[]) {
                if (!(otherValue instanceof byte[])) {
                    return false;
                }
                if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        // Each entry adds keyHash XOR valueHash to the total. The sum does not depend on iteration
        // order, so maps with the same entries hash alike.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            int keyHash = hashOf(entry.getKey());
            hash += hashOf(entry.getValue()) ^ keyHash;
        }
        return hash;
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        Charset charset = TextEncoding.charset;
        // These getClass calls throw NullPointerException on a null key or value before anything
        // is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value is checked before super.putAll runs, so a null anywhere makes the
        // call fail without inserting any entry.
        for (Object key : map.keySet()) {
            Charset charset = TextEncoding.charset;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public MutableLinkedMap(Map map) {
        super(map);
    }
}
