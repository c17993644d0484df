package unnamed;

import android.os.Handler;
import android.os.Looper;

import billing.StoreBilling;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;

/**
 * Kind 16: runs the store's purchase flow for a product off the main thread. A paid product is
 * recorded and the open screens told; an unpaid one leaves the state as it was.
 */
public final class PurchaseFlow implements Runnable {
    public final int kind;
    public final PurchaseActivity activity;
    public final String productId;

    public PurchaseFlow(int kind, PurchaseActivity activity, String productId) {
        this.kind = kind;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void run() {
        // The purchase is recorded on this thread, before the main thread hears of it.
        boolean paid = StoreBilling.launchPurchase(productId);
        if (paid) {
            AdsVisibility.recordPurchase(productId, true);
        }
        // Views and messages belong to the main thread, so the outcome is handed over by a post.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                new ShellRefreshTask(0).run();
            }
            // The screen may have closed while the store was asked; then no message shows.
            if (ActivityStates.isActive(activity)) {
                ActivityStates.showMessage(activity, paid ? R.string.thank_you : R.string.purchase_not_completed);
            }
        });
    }
}
