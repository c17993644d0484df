/*
 * Signals a parse failure, built from either a cause or a message, and always carries failure
 * details.
 */
package unnamed;

public final class ParseFailure extends Exception {
    public final FailureDetails details;

    public ParseFailure(Exception cause, FailureDetails details) {
        super(cause);
        this.details = details;
    }

    public ParseFailure(String message, FailureDetails details) {
        super(message);
        this.details = details;
    }
}
