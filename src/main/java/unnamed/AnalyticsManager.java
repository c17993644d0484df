package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The program's analytics: the instance once analytics is set up, and the analytics service it
 * reports to. Nothing sets them while the service can't be had, so nothing is sent.
 */
public final class AnalyticsManager {
    /**
     * Both stay null until assigned, so anything reporting through them must check for null first.
     */
    public static AnalyticsManager instance;
    public static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager() {
    }
}
