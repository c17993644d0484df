package unnamed;

/** A failure raised while dispatching, which carries the throwable that caused it. */
public class WrappedThrowable extends RuntimeException {
    public final Throwable throwable;

    public WrappedThrowable(Throwable throwable) {
        // super(throwable) also makes it the cause, so getCause() returns the same object.
        super(throwable);
        this.throwable = throwable;
    }
}
