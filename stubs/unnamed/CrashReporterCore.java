// Stand-in for the crash reporting service's core (part of the stand-in in CrashReporter.java):
// writes messages and exceptions to the log.
package unnamed;

import android.util.Log;

public final class CrashReporterCore {
    public void log(String message) {
        Log.i("CrashReporter", message);
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", "recorded", throwable);
    }
}
