package unnamed;

import android.os.Handler;
import android.os.Looper;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;

/**
 * Restores purchases off the main thread: asks the store what the user owns, then tells the
 * purchase screen, if still open, whether anything was restored.
 */
public final class RestorePurchaseTask implements Runnable {
    public final AdsVisibility application;
    public final PurchaseActivity activity;

    public RestorePurchaseTask(AdsVisibility application, PurchaseActivity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The store is asked on this worker thread; the answer reaches the main thread by the post
        // below.
        boolean restored = application.queryPurchases(true);
        new Handler(Looper.getMainLooper()).post(() -> {
            // The screen may have closed meanwhile; then nothing is shown or refreshed.
            if (ActivityStates.isActive(activity)) {
                ActivityStates.showMessage(activity, restored ? R.string.thank_you : R.string.no_purchase_found);
                activity.refreshPurchaseState(false);
            }
        });
    }
}
