package dev.seltadex.apps.anexplorer.misc

import android.app.Activity
import android.os.Build
import android.util.Log

object Utils {
    /**
     * False for null, finishing or destroyed activities, where UI work must not start.
     */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * Android 13, API 33, or later.
     */
    @JvmStatic
    fun hasTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Logs a failure the app goes on from; with report, as an error rather than a warning. */
    @JvmStatic
    fun logException(e: Throwable, report: Boolean) {
        if (report) {
            Log.e("AnExplorer", "Failure", e)
        } else {
            Log.w("AnExplorer", "Failure", e)
        }
    }

    /**
     * Android 8.0, API 26, or later.
     */
    @JvmStatic
    fun hasOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
