/*
 * Sends messages to android.util.Log under the tag "Database" at a fixed priority. The two
 * variants append their arguments after a colon, so logArg(5, "rows") writes "rows: 5".
 */
package unnamed;

import android.util.Log;

/** Writes a database check's messages to the log at one level. */
public final class MonitorChannel {
    private static final String TAG = "Database";
    /**
     * An android.util.Log priority such as Log.DEBUG or Log.WARN.
     */
    public final int level;

    public MonitorChannel(int level) {
        this.level = level;
    }

    public void log(String message) {
        Log.println(level, TAG, message);
    }

    public void logArg(Object arg, String message) {
        Log.println(level, TAG, message + ": " + arg);
    }

    public void logFormatted(String message, Object first, Object second) {
        Log.println(level, TAG, message + ": " + first + ", " + second);
    }
}
