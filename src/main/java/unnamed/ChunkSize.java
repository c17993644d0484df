/*
 * Immutable value pairing a long position with an int size. Equality, hashing and the text form
 * all derive from both fields.
 */
package unnamed;

public final class ChunkSize {
    public final long position;
    public final int size;

    public ChunkSize(long position, int size) {
        this.position = position;
        this.size = size;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChunkSize)) {
            return false;
        }
        ChunkSize chunkSize = (ChunkSize) obj;
        return this.position == chunkSize.position && this.size == chunkSize.size;
    }

    public final int hashCode() {
        // Position is weighted by 31 before size is added, so (1, 2) hashes to 33 and (2, 1) to
        // 63.
        return Integer.hashCode(this.size) + (Long.hashCode(this.position) * 31);
    }

    public final String toString() {
        return "ChunkSize(position=" + this.position + ", size=" + this.size + ')';
    }
}
