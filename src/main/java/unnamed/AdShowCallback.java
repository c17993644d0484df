/*
 * Relays an ad's shown, dismissed and error events to the activity's UI thread, then hands each
 * event to the ContextHolder base through super. Shown and dismissed post an AdCallbackAction with
 * code 0 or 1. An error posts an AdsLoadTask built from the stored activity, unit id, placement
 * and extras.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public final class AdShowCallback extends ContextHolder {
    public final Activity activity;
    public final String unitId;
    public final String placement;
    public final Map extras;
    public final AdEventListener listener;

    public AdShowCallback(AdEventListener listener, ads_mobile_sdk.o01 earnedReward, Activity activity, String unitId, String placement, Map extras) {
        super(11, earnedReward);
        this.activity = activity;
        this.unitId = unitId;
        this.placement = placement;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public final void onDismissed(Bundle bundle) {
        AdCallbackAction dismissAction = new AdCallbackAction(this, 1);
        activity.runOnUiThread(dismissAction);
        super.onDismissed(bundle);
    }

    @Override
    public final void onError(Bundle bundle) {
        AdShowCallback callback = this;
        String placement = callback.placement;
        Map extras = callback.extras;
        Activity activity = callback.activity;
        String unitId = callback.unitId;
        // The task is only posted here. If onError already runs on the UI thread, runOnUiThread
        // runs it at once, before super.onError.
        activity.runOnUiThread(new AdsLoadTask(callback, activity, unitId, placement, extras));
        super.onError(bundle);
    }

    @Override
    public final void onShown(Bundle bundle) {
        AdCallbackAction showAction = new AdCallbackAction(this, 0);
        activity.runOnUiThread(showAction);
        super.onShown(bundle);
    }
}
