/*
 * Immutable value holding a capture frame rate and an SVC temporal layer count. Equality, hashing
 * and the text form are each built from exactly these two fields.
 */
package unnamed;

public final class SmtaConfig implements MetadataEntry {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public SmtaConfig(float captureRate, int temporalLayers) {
        this.captureFrameRate = captureRate;
        this.svcTemporalLayerCount = temporalLayers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && SmtaConfig.class == other.getClass()) {
            return this.captureFrameRate == ((SmtaConfig) other).captureFrameRate &&
                    this.svcTemporalLayerCount == ((SmtaConfig) other).svcTemporalLayerCount;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (hash of rate + 527) * 31 + layer count, where 527 is 17 * 31, the usual 17 and
        // 31 seed. A layer count of 2 adds 2 to the rate's term.
        return this.svcTemporalLayerCount + ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31);
    }

    @Override
    public final String toString() { return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount; }
}
