/*
 * Pairs a mutable item list with a timestamp and orders instances by timestamp alone.
 */
package unnamed;

import java.util.ArrayList;

public final class TimestampedItems implements Comparable {
  public final ArrayList items;
  public long timestamp;

  public TimestampedItems() {
    // One above Long.MIN_VALUE, so a new instance compares lower than any instance whose timestamp
    // has been set to a larger value.
    timestamp = -9223372036854775807L;
    items = new ArrayList();
  }

  @Override
  public final int compareTo(Object obj) {
    TimestampedItems timestampedItems = (TimestampedItems) obj;
    // Long.compare avoids the overflow a subtraction could cause. Items are ignored, so instances
    // with equal timestamps compare as 0.
    return Long.compare(this.timestamp, timestampedItems.timestamp);
  }
}
