/*
 * Checked exception with no extra state, built empty, from a message or from a cause.
 */
package unnamed;

public final class AppException extends Exception {
    public AppException() {
    }

    public AppException(String msg) {
        super(msg);
    }

    public AppException(Throwable e) {
        super(e);
    }
}
