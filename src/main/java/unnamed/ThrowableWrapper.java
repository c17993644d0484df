package unnamed;

/** A failure raised by a coroutine itself, such as its timeout; owner is that coroutine. */
public class ThrowableWrapper extends RuntimeException {
    /**
     * Transient: the owner is left out when the exception is serialized.
     */
    public final transient Object owner;

    public ThrowableWrapper(String message, Object owner) {
        super(message);
        this.owner = owner;
    }
}
