/*
 * Immutable value of five numeric settings that are compared, hashed and printed field by field;
 * DEFAULT holds one preset combination.
 */
package unnamed;

public final class EventStoreConfig {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    /**
     * Sizes are in bytes and durations in milliseconds, as the field names state: 10485760 bytes
     * is 10 MiB and 604800000 ms is seven days.
     */
    public static final EventStoreConfig DEFAULT =
            new EventStoreConfig(
                    10485760 /* 10 MiB */,
                    /* loadBatchSize= */ 200,
                    /* criticalSectionEnterTimeoutMs= */ 10000,
                    /* eventCleanUpAge= */ 604800000L /* Seven days. */,
                    81920);

    public EventStoreConfig(long maxStorageSizeInBytes,
                     int loadBatchSize,
                     int criticalSectionEnterTimeoutMs,
                     long eventCleanUpAge,
                     int maxBlobByteSizePerRow
    ) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof EventStoreConfig) {
                EventStoreConfig other = (EventStoreConfig) o;
                // Two configs are equal only when all five fields match; any object that is not an
                // EventStoreConfig, including null, is unequal.
                if (this.maxStorageSizeInBytes == other.maxStorageSizeInBytes
                        && this.loadBatchSize == other.loadBatchSize
                        && this.criticalSectionEnterTimeoutMs
                        == other.criticalSectionEnterTimeoutMs
                        && this.eventCleanUpAge == other.eventCleanUpAge
                        && this.maxBlobByteSizePerRow == other.maxBlobByteSizePerRow) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int h = 1000003;
        long v = this.maxStorageSizeInBytes;
        // Each long is folded to an int by XORing its high and low halves before mixing; e.g.
        // 10485760 has a zero high half and folds to itself. Multiplying by 1000003 after each XOR
        // spreads earlier fields into later bits, and int overflow simply wraps.
        h = (h ^ (int) (v ^ v >>> 32)) * 1000003;
        h = (h ^ this.loadBatchSize) * 1000003;
        h = (h ^ this.criticalSectionEnterTimeoutMs) * 1000003;
        v = this.eventCleanUpAge;
        h = (h ^ (int) (v ^ v >>> 32)) * 1000003;
        return h ^ this.maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        // Lists all five fields by name in declaration order.
        StringBuilder builder = new StringBuilder();
        return builder.append("EventStoreConfig{maxStorageSizeInBytes=").append(this.maxStorageSizeInBytes).append(", loadBatchSize=").append(this.loadBatchSize).append(", criticalSectionEnterTimeoutMs=").append(this.criticalSectionEnterTimeoutMs).append(", eventCleanUpAge=").append(this.eventCleanUpAge).append(", maxBlobByteSizePerRow=").append(this.maxBlobByteSizePerRow).append("}").toString();
    }
}
