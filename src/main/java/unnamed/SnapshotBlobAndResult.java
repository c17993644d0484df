/*
 * Pairs a snapshot blob with a snapshot result, with equality based on identity rather than on the
 * fields' own equals.
 */
package unnamed;

/**
 * An object containing a {@link SnapshotBlob} and a {@link SnapshotResult}.
 *
 */
public final class SnapshotBlobAndResult {

  public final SnapshotBlob snapshotBlob;
  public final SnapshotResult snapshotResult;

  public SnapshotBlobAndResult(SnapshotBlob snapshotBlob, SnapshotResult snapshotResult) {
    this.snapshotBlob = snapshotBlob;
    this.snapshotResult = snapshotResult;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof SnapshotBlobAndResult) {
      SnapshotBlobAndResult other = (SnapshotBlobAndResult) obj;
      // Fields are compared with ==, so two pairs holding equal but distinct objects are unequal.
      return snapshotBlob == other.snapshotBlob && snapshotResult == other.snapshotResult;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is ((blobHash ^ 1000003) * 1000003) ^ resultHash, using 0 for a null blob;
    // snapshotResult is dereferenced, so it must be non-null here and in toString.
    return (((snapshotBlob == null ? 0 : snapshotBlob.hashCode()) ^ 1000003)
            * 1000003)
        ^ snapshotResult.hashCode();
  }

  @Override
  public final String toString() {
    String valueOf = String.valueOf(snapshotBlob);
    String valueOf2 = snapshotResult.toString();
    // Capacity is both value lengths plus 53: 52 characters of fixed text around them and one for
    // the closing brace.
    StringBuilder sb = new StringBuilder(valueOf.length() + 52 + valueOf2.length() + 1);
    DeviceUtils.appendAll(sb, "SnapshotBlobAndResult{snapshotBlob=", valueOf, ", snapshotResult=", valueOf2);
    sb.append("}");
    return sb.toString();
  }
}
