package unnamed;

/**
 * An unmodifiable tagged pair of values.
 */
public final class Tagged {
  public final int tag;
  public final Object value;

  public Tagged(int tag, Object value) {
    this.value = value;
    this.tag = tag;
  }
}
