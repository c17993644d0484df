/*
 * Holds a fixed set of HTTP status codes, built once when the class loads.
 */
package unnamed;

import java.util.Set;

public final class HttpStatusCodes implements ResponseCodes {
  public static final Set statusCodes;

  static {
    statusCodes = ArrayHelpers.toSet(new Integer[]{300, 301, 404, 405, 410, 414, 501});
  }
}
