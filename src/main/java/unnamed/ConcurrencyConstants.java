/*
 * Holds one int constant, set to 0 in the static initializer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ConcurrencyConstants {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    new AtomicReference<>();
  }
}
