/*
 * An IOException whose cause is cast to RuntimeException when kind is 0 and to
 * GeneralSecurityException otherwise. A mismatched cause throws ClassCastException from getCause.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class WrappedIOException extends IOException {
    public final int kind;
    public Exception cause;

    /**
     * Leaves cause null, so getCause returns null.
     */
    public WrappedIOException(String message) {
        super(message);
        this.kind = 0;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.kind != 0 ? (GeneralSecurityException) this.cause : (RuntimeException) this.cause;
    }

    public WrappedIOException(String message, Exception cause, int kind) {
        super(message);
        this.kind = kind;
        this.cause = cause;
    }
}
