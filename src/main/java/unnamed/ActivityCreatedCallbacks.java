/*
 * Each time an activity is created, reads Flags.state and passes the activity to
 * ActivityTracker.track.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallbacks extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int flags = Flags.state;
        ActivityTracker.track(activity);
    }
}
