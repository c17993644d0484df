/*
 * An IOException subtype with no added state, so callers can catch it separately.
 */
package unnamed;

import java.io.IOException;

public final class ExceptionWrapper extends IOException {
}
