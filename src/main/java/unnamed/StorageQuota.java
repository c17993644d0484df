package unnamed;

public final class StorageQuota {

    public final long totalBytes;

    public final long usedBytes;

    public final long availableBytes;

    public StorageQuota(long totalBytes1, long usedBytes, long availableBytes) {
        totalBytes = totalBytes1;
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

        StorageQuota storageQuota1 = (StorageQuota) obj;
        if ( totalBytes != storageQuota1.totalBytes ) {
            return false;
        } else if ( usedBytes != storageQuota1.usedBytes ) {
            return false;
        } else if ( availableBytes != storageQuota1.availableBytes ) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(availableBytes) + TemplateUtils.mixLong(Long.hashCode(totalBytes) * 31, 31, usedBytes);
    }

    @Override
    public final String toString() {
        return TemplateUtils.startBuilder(totalBytes, "StorageQuota(totalBytes=", ", usedBytes=")
                .append(usedBytes).append(", availableBytes=").append(availableBytes).append(")").toString();
    }
}
