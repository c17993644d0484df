package unnamed;

/** A state the code holds impossible, such as a mode with no branch. */
public class InvalidStateError extends RuntimeException {
    public final int kind;

    /**
     * The second argument is never read; only kind is kept.
     */
    public InvalidStateError(int kind, byte unused) {
        this.kind = kind;
    }
}
