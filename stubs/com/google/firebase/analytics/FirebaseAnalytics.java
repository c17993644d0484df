// Stand-in for the analytics service, which can't be had here: it holds a client that runs the
// tasks it is given on the caller's thread; the tasks write what they would send to the log.
package com.google.firebase.analytics;

import unnamed.AnalyticsClient;

public final class FirebaseAnalytics {
    public final AnalyticsClient a = new AnalyticsClient();
}
