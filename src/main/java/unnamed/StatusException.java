package unnamed;

/**
 * Checked exception carrying a numeric status code along with its message.
 */
public class StatusException extends Exception {

    public final long code;

    public StatusException(long code, String message) {
        super(message);
        this.code = code;
    }
}
