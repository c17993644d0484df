package unnamed;

public final class WrappedException extends Exception {

    /**
     * Instantiates a new instance of this exception.
     *
     * @param message the message to display
     * @param cause the exception which caused this exception
     */
    public WrappedException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
