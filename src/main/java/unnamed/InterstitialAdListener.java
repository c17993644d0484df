/*
 * Routes full-screen ad callbacks to work on the activity's UI thread, and kind picks the branch.
 * Kind 0 posts ShellInitTask or ActionRunnable jobs. Any other kind logs the event and posts a
 * RetryTask for the interstitial manager held in data. The type of data must match kind, and for
 * non-zero kinds the activity must be a BaseMediaActivity, or the casts fail with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class InterstitialAdListener implements AdEventListener {
    public final int kind;
    public final Activity activity;
    public final Object data;

    public InterstitialAdListener(Activity activity, Object data,
                                  int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onAdShowed() {
        switch (kind) {
            case 0:
                activity.runOnUiThread(new ShellInitTask(7));
                break;
            // The RetryTask code differs per event: 3 after showing, 1 after a failed show and 2
            // after dismissal; kind 0 uses 7, 6 and an ActionRunnable with 9.
            default:
                Log.d("MediaInterstitialAdMgr", "Ad showed successfully");
                ((BaseMediaActivity) activity).runOnUiThread(
                        new RetryTask((MediaInterstitialAdManager) data, 3));
                break;
        }
    }

    @Override
    public void onAdFailedToShow(FullScreenContentError errorDetails) {
        switch (kind) {
            case 0:
                activity.runOnUiThread(new ShellInitTask(6));
                break;
            default:
                Log.e("MediaInterstitialAdMgr",
                        "Ad failed to show: ".concat(errorDetails.message));
                ((BaseMediaActivity) activity).runOnUiThread(
                        new RetryTask((MediaInterstitialAdManager) data, 1));
                break;
        }
    }

    @Override
    public void onAdDismissed() {
        switch (kind) {
            case 0:
                activity.runOnUiThread(new ActionRunnable(9, (ServiceHelper) data));
                break;
            default:
                Log.d("MediaInterstitialAdMgr", "Ad dismissed");
                ((BaseMediaActivity) activity).runOnUiThread(
                        new RetryTask((MediaInterstitialAdManager) data, 2));
                break;
        }
    }
}
