package unnamed;

/**
 * An immutable flag with a label and a timestamp.
 */
public final class TimestampedFlag {

  public final String label;
  public final boolean enabled;
  public final long timestampMillis;

  public TimestampedFlag(long timestamp, String label, boolean enabled) {

    this.label = label;
    this.enabled = enabled;
    this.timestampMillis = timestamp;
  }
}
