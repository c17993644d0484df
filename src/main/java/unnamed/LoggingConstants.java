/*
 * Abstract holder of a zero DEFAULT_FLAGS; loading the class requests a logger named after it.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LoggingConstants {
	public static final int DEFAULT_FLAGS = 0;

	static {
		Logger.getLogger(LoggingConstants.class.getName());
	}
}
