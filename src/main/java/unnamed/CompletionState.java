/*
 * Pairs a failure cause with a handled flag kept as a volatile int, 1 or 0; the flag's field
 * offset is looked up once through Unsafe and kept in handledOffset for raw-memory access.
 */
package unnamed;

public class CompletionState {
    public static final long handledOffset;
    public final Throwable cause;
    private volatile int _handled$volatile;

    static {
        try {
            handledOffset = UnsafeHolder.UNSAFE.objectFieldOffset(CompletionState.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable thrown) {
            // A lookup failure is rethrown unchanged, which fails class initialization.
            throw sneakyThrow(thrown);
        }
    }

    public CompletionState(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        // Gives the simple class name and the cause, e.g. CompletionState[java.io.IOException: x].
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
