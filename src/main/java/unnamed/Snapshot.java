/*
 * An immutable value copied from a builder, holding a playback position in microseconds, a
 * playback speed and a last rebuffer realtime in milliseconds.
 */
package unnamed;

import java.util.Objects;

public final class Snapshot {
    public final long playbackPositionUs;
    public final float playbackSpeed;

    public final long lastRebufferRealtimeMs;

    public Snapshot(SnapshotBuilder builder) {
        this.playbackPositionUs = builder.playbackPositionUs;
        this.playbackSpeed = builder.playbackSpeed;
        this.lastRebufferRealtimeMs = builder.lastRebufferRealtimeMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Snapshot)) {
            return false;
        }
        Snapshot snapshot = (Snapshot) obj;
        // All three fields must match. The speed is compared with ==, so a NaN speed never equals
        // anything.
        if (this.playbackPositionUs == snapshot.playbackPositionUs && this.playbackSpeed == snapshot.playbackSpeed && this.lastRebufferRealtimeMs == snapshot.lastRebufferRealtimeMs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the three boxed fields in field order through Objects.hash.
        return Objects.hash(Long.valueOf(this.playbackPositionUs), Float.valueOf(this.playbackSpeed), Long.valueOf(this.lastRebufferRealtimeMs));
    }
}
