/*
 * Tests whether an item's measured value, a modification time or a size chosen by kind, is
 * strictly greater than the threshold.
 */
package unnamed;

import java.io.File;

public final class ThresholdPredicate implements FilterPredicate {
  public final int kind;
  public final long threshold;

  public ThresholdPredicate(long threshold, int kind) {
    this.kind = kind;
    this.threshold = threshold;
  }

  @Override
  public final boolean test(Object o) {
    // The comparison is strict, and a null item measures 0, so a null item passes only when the
    // threshold is negative.
    return measuredValue(o) > threshold;
  }

  // Value compared against the threshold; 0 for a null item.
  private long measuredValue(Object o) {
    // Kinds 1, 2 and 5 read a modification time, and kinds 3, 9 and 10 read a size. Any other kind
    // measures 0. Each kind casts to its own item type, so an item of another type throws
    // ClassCastException.
    switch (kind) {
      case 1:
        {
          final File f = (File) o;
          return f != null ? f.lastModified() : 0;
        }
      case 2:
        {
          final FileInfo2 info = (FileInfo2) o;
          return info != null ? info.lastModified : 0;
        }
      case 3:
        {
          final FileInfo2 info = (FileInfo2) o;
          return info != null ? info.size : 0;
        }
      case 5:
        {
          final ContentUriFile entry = (ContentUriFile) o;
          return entry != null ? entry.lastModified() : 0;
        }
      case 9:
        {
          final File f = (File) o;
          return f != null ? f.length() : 0;
        }
      case 10:
        {
          final ContentUriFile entry = (ContentUriFile) o;
          // For kind 10, loadMetadata is called on every test before size is read.
          if (entry != null) entry.loadMetadata();
          return entry != null ? entry.size : 0;
        }
      default:
        return 0;
    }
  }
}
