package unnamed;

/** Throws the errors whose messages its callers build. */
public final class ExceptionThrower {
    /**
     * Every method always throws, yet each is declared void, so a caller still needs its own
     * return or throw after the call to satisfy the compiler.
     */
    private ExceptionThrower() {
    }

    public static void throwRuntimeWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /** The message, which names the bounds, followed by the size they were checked against. */
    public static void throwOutOfBounds(int size, String message) {
        // The size comes right after the message: "index 5, size " and 3 give "index 5, size 3".
        throw new IndexOutOfBoundsException(message + size);
    }
}
