package unnamed;

import android.content.Intent;

import dev.seltadex.apps.anexplorer.PurchaseActivity;

/** On a billing action broadcast, the purchase screen shows the purchase state anew. */
public final class BillingActionCallback implements AppReceivers.Callback {
    public final int kind;
    public final PurchaseActivity activity;

    public BillingActionCallback(int kind, PurchaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Intent intent) {
        // The purchase state is read again before the menu is rebuilt, so the menu items reflect
        // it.
        activity.refreshPurchaseState(false);
        activity.invalidateOptionsMenu();
    }
}
