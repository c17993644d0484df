/*
 * Snapshot record that holds one int value under a timestamp and can copy it from another record
 * or clone itself with a new timestamp.
 */
package unnamed;

public final class TimedSnapshot extends SnapshotRecord {
    public int value;

    public TimedSnapshot(long timestamp, int value) {
        super(timestamp);
        this.value = value;
    }

    @Override
    public final void copyFrom(SnapshotRecord clock) {
        // The other record must be a TimedSnapshot, or this throws ClassCastException; only the
        // value is copied and the timestamp stays unchanged.
        this.value = ((TimedSnapshot) clock).value;
    }

    @Override
    public final SnapshotRecord copyAt(long timestamp) {
        TimedSnapshot clock = new TimedSnapshot(timestamp, this.value);
        return clock;
    }
}
