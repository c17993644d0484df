/*
 * Stores metadata as key/value pairs in one flat array, with the key at slot 2i and its value at
 * slot 2i+1; size counts pairs, not slots. Lookups scan the pairs linearly using equals. A put
 * with a non-repeatable key overwrites the value of the first match in place. A repeatable key
 * adds a new pair on every put, so get and indexOf see only its first pair, while remove drops
 * every pair with that key.
 */
package unnamed;

import java.util.Arrays;

public final class MetadataMap extends DocumentUriBuilder
{
    public Object[] entries;
    public int size;

    public MetadataMap() {
        // Eight slots give room for four pairs.
        this.entries = new Object[8];
        this.size = 0;
    }

    public final int indexOf(final MetadataKey key) {
        for (int i = 0; i < this.size; ++i) {
            if (this.entries[i + i].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int entryCount() {
        return this.size;
    }

    @Override
    public final MetadataKey keyAt(final int n) {
        if (n < this.size) {
            return (MetadataKey)this.entries[n + n];
        }
        ThrowHelpers.throwIndexOutOfBoundsDefault();
        return null;
    }

    @Override
    public final Object valueAt(final int n) {
        if (n < this.size) {
            return this.entries[n + n + 1];
        }
        ThrowHelpers.throwIndexOutOfBoundsDefault();
        return null;
    }

    @Override
    public final Object get(final MetadataKey key) {
        int indexOf = indexOf(key);
        if (indexOf != -1) {
            Object value = this.entries[indexOf + indexOf + 1];
            return key.valueType.cast(value);
        }
        return null;
    }

    public final void put(final MetadataKey key, final Object obj) {
        // repeatable keys always append a new entry
        if (!key.repeatable) {
            int indexOf = indexOf(key);
            if (indexOf != -1) {
                this.entries[indexOf + indexOf + 1] = obj;
                return;
            }
        }
        int i = size + 1;
        Object[] entries = this.entries;
        final int length = entries.length;
        // The array doubles when the next pair will not fit. With 4 pairs in 8 slots, adding a
        // fifth pair needs 10 slots, so the array grows to 16.
        if (i + i > length) {
            int n = length + length;
            entries = Arrays.copyOf(entries, n);
            this.entries = entries;
        }
        // The new pair goes right after the last one, at slots 2*size and 2*size+1.
        i = size + size;
        entries[i] = key;
        entries[i + 1] = obj;
        ++size;
    }

    public final void remove(final MetadataKey key) {
        int indexOf = indexOf(key);
        if (indexOf >= 0) {
            // Compacts in place starting at the first match. n is the write slot and i is the read
            // slot, and each later pair whose key differs is moved down.
            int n = indexOf + indexOf;
            int i = n + 2;
            for (; i < this.size + this.size; i += 2) {
                final Object o = this.entries[i];
                if (!o.equals(key)) {
                    this.entries[n] = o;
                    final int n2 = n + 1;
                    final Object[] entries = this.entries;
                    entries[n2] = entries[i + 1];
                    n += 2;
                }
            }
            // i ends at 2*size, so (i - n)/2 is the number of pairs dropped. For keys A, B, A, C
            // with A removed, the loop ends with n = 4 and i = 8, so two pairs are removed and
            // size becomes 2.
            this.size -= i - n >> 1;
            // Slots after the new end are set to null so the array no longer holds references to
            // removed keys or values.
            while (n < i) {
                this.entries[n] = null;
                ++n;
            }
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Metadata{");
        for (int i = 0; i < this.size; ++i) {
            sb.append(" '");
            sb.append(this.keyAt(i));
            sb.append("': ");
            sb.append(this.valueAt(i));
        }
        sb.append(" }");
        return sb.toString();
    }
}
