/*
 * Keeps the activity and, only when Availability.a(activity) returns true, opens a
 * ServiceConnection2 named "HpoaService" on the application context rather than the activity.
 * Otherwise connection stays null, and callers must check for that.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class HpoaServiceConnector implements ServiceBinder {

    public final Activity activity;
    public final ServiceConnection2 connection;

    public HpoaServiceConnector(Activity activity, Intent intent) {
        this.activity = activity;
        if (Availability.a(activity)) {
            connection = new ServiceConnection2(activity.getApplicationContext(), "HpoaService", intent, new ConnectionCallback());
        } else {
            connection = null;
        }
    }
}
