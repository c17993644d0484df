/*
 * Exception type whose three constructors forward a message, a cause, or both to BaseException2.
 */
package unnamed;

public final class ConfigException extends BaseException2 {
    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }
}
