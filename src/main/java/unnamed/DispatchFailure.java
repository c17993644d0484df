package unnamed;

/** A failure raised while handing a coroutine to its dispatcher; cause is what the dispatcher threw. */
public class DispatchFailure extends Exception {
    /**
     * This is the same throwable passed to super, so getCause returns it too.
     */
    public final Throwable cause;

    public DispatchFailure(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
