// Stand-in for the analytics service's client (part of the stand-in in
// com/google/firebase/analytics/FirebaseAnalytics.java): runs each task it is given.
package unnamed;

public final class AnalyticsClient {
    public void enqueue(Runnable task) {
        task.run();
    }
}
