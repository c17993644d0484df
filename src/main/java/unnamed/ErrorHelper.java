package unnamed;

/** Throws the argument errors whose message its callers build. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void illegalArgument(int value, String message) {
        // The value is appended straight after the message: "bad size: " and 3 give "bad size: 3".
        throw new IllegalArgumentException(message + value);
    }
}
