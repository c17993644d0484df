/*
 * Holds a fixed set of four HttpMethod values: GET, HEAD, OPTIONS and TRACE.
 */
package unnamed;

import java.util.Set;

public abstract class LogLevels {

    public static final Set SUPPORTED_LEVELS = ArrayUtils.setOf(new HttpMethod[]{HttpMethod.GET, HttpMethod.HEAD, HttpMethod.OPTIONS, new HttpMethod("TRACE")});

}
