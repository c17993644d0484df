package unnamed;

import android.content.Context;
import android.util.Log;

public final class AnalyticsHolder {
    private AnalyticsHolder() {
    }

    public static DocumentResolver getDocumentResolver(Context context) {
        // The application context is kept, so the resolver never holds on to an activity.
        return new DocumentResolver(context.getApplicationContext());
    }

    /** Records the event; the analytics service is a stand-in that writes it to the log. */
    public static void logEvent(String name) {
        Log.i("Analytics", name);
    }
}
