/*
 * Named constants with four shared instances. equals is not overridden, so instances compare by
 * identity, and toString returns the stored name.
 */
package unnamed;

public final class OutputPrefixType {

  public static final OutputPrefixType TINK = new OutputPrefixType("TINK");

  public static final OutputPrefixType CRUNCHY = new OutputPrefixType("CRUNCHY");

  public static final OutputPrefixType LEGACY = new OutputPrefixType("LEGACY");

  public static final OutputPrefixType NO_PREFIX = new OutputPrefixType("NO_PREFIX");

  public final String prefix;

  public OutputPrefixType(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public final String toString() {
    return prefix;
  }
}
