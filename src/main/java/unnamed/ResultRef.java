/*
 * A mutable serializable holder for one value. toString prints "null" while value is unset.
 */
package unnamed;

import java.io.Serializable;

public final class ResultRef implements Serializable {
  public Object value;

  @Override
  public final String toString() {
    return String.valueOf(value);
  }
}
