/*
 * Wraps a required non-null Throwable; FAILURE is one shared instance carrying a fixed
 * FutureException.
 */
package unnamed;

import java.util.Objects;

public final class Failure {
    public static final Failure FAILURE = new Failure(new FutureException("Failure occurred while trying to finish a future.", 1));
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = Objects.requireNonNull(exception);
    }
}
