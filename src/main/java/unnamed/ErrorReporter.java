package unnamed;

import android.util.Log;

/** Reports a failure that was handled. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * The failure is only logged as a warning under the tag "ErrorReporter".
     */
    public static void report(String message) {
        Log.w("ErrorReporter", message);
    }
}
