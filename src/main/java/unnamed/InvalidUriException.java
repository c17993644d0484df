package unnamed;

/** A uri that does not name what the caller needs, such as a file uri with a query. */
public class InvalidUriException extends Exception {
    /**
     * The message goes to Exception unchanged; no cause is attached.
     */
    public InvalidUriException(String message) {
        super(message);
    }
}
