package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starts a service that puts itself in the foreground, as API 26 and later require. */
public final class ForegroundStarter {
    private ForegroundStarter() {
    }

    public static void start(Context context, Intent intent) {
        // The service must call startForeground shortly after starting, or the system stops it.
        context.startForegroundService(intent);
    }
}
