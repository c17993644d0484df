/*
 * Wraps a byte array so it can serve as a hash key. Equality compares contents with Arrays.equals,
 * and the hash is computed once in the constructor.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey {
    public final byte[] bytes;
    public final int hash;

    /**
     * The array is stored as given, so later changes to it are seen by equals but not by the
     * cached hash.
     */
    public ByteArrayKey(final byte[] bytes) {
        hash = AdbHelper.computeHash(bytes);
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ByteArrayKey) {
            byte[] mine = this.bytes;
            byte[] theirs = ((ByteArrayKey) other).bytes;
            return Arrays.equals(mine, theirs);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
