/*
 * Static-only helpers: illegalArgument and throwIllegalArgument behave identically, while fail
 * signals a bad state with IllegalStateException.
 */
package unnamed;

import android.util.Log;

/** Throws the failed-check errors its callers name; error and warn only log theirs. */
public final class Assertions {
    private Assertions() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Logs at error level under the tag Assertions and returns, so the caller keeps running.
     */
    public static void error(String message) {
        Log.e("Assertions", message);
    }

    public static void warn(String message) {
        Log.w("Assertions", message);
    }
}
