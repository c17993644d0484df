// Stand-in for the analytics service's user property task (part of the stand-in in
// com/google/firebase/analytics/FirebaseAnalytics.java): writes the property to the log.
package unnamed;

import android.util.Log;

public final class UserPropertyTask implements Runnable {
    public final AnalyticsClient client;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean personalized;

    public UserPropertyTask(AnalyticsClient client, String origin, String name, Object value, boolean personalized) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.personalized = personalized;
    }

    @Override
    public void run() {
        Log.i("Analytics", "user property " + name + "=" + value);
    }
}
