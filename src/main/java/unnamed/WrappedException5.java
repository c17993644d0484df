package unnamed;

public final class WrappedException5 extends Exception {

    public WrappedException5(String message, Exception exception) {
        super(message);
        this.cause = exception;
    }

    /**
     * Reports the constructor's exception as the cause, since super(message) sets no cause.
     */
    @Override
    public final Throwable getCause() {
        return this.cause;
    }
    public final Exception cause;
}
