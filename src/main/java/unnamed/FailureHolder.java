/*
 * Wraps a failure Throwable; the constructor rejects null by throwing NullPointerException via
 * throw null.
 */
package unnamed;

public final class FailureHolder {
    public final Throwable failure;

    static {
        new FailureHolder(new FutureException("Failure occurred while trying to finish a future."));
    }

    public FailureHolder(Throwable th) {
        if (th != null) {
            this.failure = th;
        } else {
            throw null;
        }
    }
}
