/*
 * Immutable storage figures: total, used and available bytes. No relation between the three is
 * checked, so used plus available need not equal total. Equality, hashing and the string form
 * cover all three fields.
 */
package unnamed;

public final class StorageQuota {

    public final long totalBytes;

    public final long usedBytes;

    public final long availableBytes;

    /**
     * Values are stored as given, including negatives.
     */
    public StorageQuota(long totalBytes, long usedBytes, long availableBytes) {
        this.totalBytes = totalBytes;
        this.usedBytes = usedBytes;
        this.availableBytes = availableBytes;
    }

    public final long getAvailableBytes() {
        return availableBytes;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }

        if ( !(obj instanceof StorageQuota) ) {
            return false;
        }

        StorageQuota other = (StorageQuota) obj;
        // Fields are compared in a fixed order, and the first difference returns false.
        if ( totalBytes != other.totalBytes ) {
            return false;
        } else if ( usedBytes != other.usedBytes ) {
            return false;
        } else if ( availableBytes != other.availableBytes ) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes of all three fields that equals compares, so equal quotas always
        // hash alike. The total and used values are mixed through TemplateUtils.mixLong, and the
        // available hash is added.
        return Long.hashCode(availableBytes) + TemplateUtils.mixLong(Long.hashCode(totalBytes) * 31, 31, usedBytes);
    }

    @Override
    public final String toString() {
        // Produces StorageQuota(totalBytes=..., usedBytes=..., availableBytes=...), with the first
        // part started by TemplateUtils.startBuilder.
        return TemplateUtils.startBuilder(totalBytes, "StorageQuota(totalBytes=", ", usedBytes=")
                .append(usedBytes).append(", availableBytes=").append(availableBytes).append(")").toString();
    }
}
