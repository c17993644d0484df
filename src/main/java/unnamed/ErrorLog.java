package unnamed;

import android.util.Log;

/** Logs the app's errors under one tag. */
public final class ErrorLog {
    private ErrorLog() {
    }

    /**
     * Both methods log under the tag "AnExplorer": e at error level, log at warning level.
     */
    public static void e(String message) {
        Log.e("AnExplorer", message);
    }

    public static void log(String message) {
        Log.w("AnExplorer", message);
    }
}
