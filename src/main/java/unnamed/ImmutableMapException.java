/*
 * Exception built from a map, passing 0 to the ExceptionBase constructor.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ImmutableMapException extends ExceptionBase {
    public ImmutableMapException(Map<?,?> map) {
        super(0);
        Collections.unmodifiableMap(map);
    }
}
