/*
 * Value type for a range (start, length) within a reference URI, where a length of -1 is a special
 * value that merging never adds to. attemptMerge joins two ranges that meet end to start, provided
 * their URIs agree after each is passed through CodecUtils.U with the same uri argument. Equality
 * and the cached hash cover all three fields.
 */
package unnamed;

public final class RangedUri {
    public final String referenceUri;
    public final long start;
    public final long length;
    public int cachedHash;

    public RangedUri(String uri, long start, long length) {
        // A null URI is stored as "", so equals and hashCode never see null.
        this.referenceUri = uri == null ? "" : uri;
        this.start = start;
        this.length = length;
    }

    public final RangedUri attemptMerge(RangedUri next, String uri) {
        String newUri = CodecUtils.U(uri, this.referenceUri);

        if (next != null && newUri.equals(CodecUtils.U(uri, next.referenceUri))) {
            long dataLength;

            // This range needs a known length and must end exactly where next starts. Start 0
            // length 100 merged with next start 100 length 50 gives start 0 length 150; a next
            // length of -1 makes the merged length -1.
            if (this.length != -1L && this.start + this.length == next.start) {
                long nextLength = next.length;
                dataLength = nextLength == -1L ? -1L : this.length + nextLength;
                return new RangedUri(newUri, this.start, dataLength);
            } else {
                long nextLength = next.length;
                // This is the mirror case, where next comes first: next 0/100 followed by this
                // 100/-1 gives start 0 with length -1.
                if (nextLength != -1L && next.start + nextLength == this.start) {
                    dataLength = this.length;
                    dataLength = dataLength == -1L ? -1L : nextLength + dataLength;
                    return new RangedUri(newUri, next.start, dataLength);
                } else {
                    // Gaps, overlaps, or a -1 length on the earlier range all return null.
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RangedUri.class != obj.getClass()) {
            return false;
        }

        RangedUri other = (RangedUri) obj;
        return this.start == other.start && this.length == other.length &&
               this.referenceUri.equals(other.referenceUri);
    }

    @Override
    public final int hashCode() {
        // A value of 0 means not yet computed, so a hash that truly comes out as 0 is simply
        // recomputed on each call.
        if (this.cachedHash == 0) {
            int result = 17;
            // Each long sum is cast to int, so the high bits of large start or length values are
            // dropped.
            result = (int) (result * 31 + this.start);
            result = (int) (result * 31 + this.length);
            int strHash = this.referenceUri.hashCode();
            this.cachedHash = result * 31 + strHash;
        }
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return Joiner.j(
                new StringBuilder("RangedUri(referenceUri=").append(this.referenceUri).append(", start=")
                        .append(this.start).append(", length="),
                this.length,
                ")"
        );
    }
}
