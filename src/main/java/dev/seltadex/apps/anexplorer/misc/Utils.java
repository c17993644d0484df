package dev.seltadex.apps.anexplorer.misc;

import android.util.Log;

public final class Utils {
    private Utils() {
    }

    /** Logs a failure the app goes on from; with report, as an error rather than a warning. */
    public static void logException(Throwable e, boolean report) {
        if (report) {
            Log.e("AnExplorer", "Failure", e);
        } else {
            Log.w("AnExplorer", "Failure", e);
        }
    }
}
