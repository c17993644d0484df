/*
 * Click handler shared by several PurchaseActivity buttons; the action given at construction
 * selects the behavior. Action 0 buys the selected plan and 1 starts a background restore. Actions
 * 2 and 3 open a support contact for managing the purchase, and any other value opens one for a
 * restore request.
 */
package unnamed;

import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;

import java.util.Set;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final PurchaseActivity activity;

    public PurchaseClickListener(PurchaseActivity activity, int action) {
        this.action = action;
        this.activity = activity; }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        PurchaseActivity activity = this.activity;
        switch (action) {
            case 0:
                int i0 = PurchaseActivity.initialIndex;

                AppInstance application = DocumentsApplication.Companion;
                DocumentsApplication.getInstance()
                .getApplicationContext();
                // If pro is already unlocked, it thanks the user instead of buying again. While
                // the activity is still active, it also posts RootsRefreshTask on a new Handler
                // after 2000 ms.
                if (AdsVisibility.isProUnlocked()) {
                    ActivityStates.showMessage(activity, R.string.thank_you);
                    if (ActivityStates.isActive(activity)) {
                        new Handler().postDelayed(new RootsRefreshTask(activity, 2), 2000); }
                    return; }
                AdsVisibility j0 = application.getInstance();
                String str = activity.selectedPlan;
                DocumentsApplication.getInstance()
                .getApplicationContext();
                AirDropNsdController billingState = j0.billingFlow;
                // The in-app billing path is used only when a billing flow exists and is
                // published; otherwise control falls through to the alternative path below.
                if (billingState != null) {
                    if (billingState.published) {
                        // The product map is read under its own lock. A missing entry for the
                        // selected plan is logged and ends the click with no purchase and no
                        // fallback.
                        synchronized (((ArrayMap) billingState.listener)) {
                            if (((ArrayMap) billingState.listener).get(
                                    (str)) == null) {
                                ErrorLogger.logMessage("Billing flow product is null");
                                return;
                            } else {
                                // The purchase flow runs on a BackgroundTask, off the click
                                // thread.
                                int priority0 = BackgroundTask.priority;
                                BackgroundTask task0 = new BackgroundTask();
                                PurchaseFlow purchaseFlow = new PurchaseFlow(16,
                                        activity, str);
                                task0.execute(purchaseFlow);
                                return; } } } }
                // Throws NullPointerException when no plan is selected.
                str.getClass();
                application.getInstance();
                // The show_alt_billing flag defaults to true and opens the alternative billing
                // screen. When it is false, a contact dialog with payment details is shown
                // instead.
                if (FeatureFlags.getBoolean("show_alt_billing", true)) {
                    AppInstance.openAltBilling(activity, str);
                } else {
                    ActivityStates.showContactDialog(activity, R.string.payment_details,
                    ActivityStates.getContactInfo(), R.drawable.ic_premium); }
                return;
            case 1:
                int i2 = PurchaseActivity.initialIndex;
                // The restoring message is shown first, then RestorePurchaseTask runs with the
                // application instance on a background task.
                ActivityStates.showMessage(activity, R.string.restoring_purchase);
                DocumentsApplication application2 = DocumentsApplication.Companion.getInstance();
                int priority1 = BackgroundTask.priority;
                BackgroundTask task1 = new BackgroundTask();
                RestorePurchaseTask task7 = new RestorePurchaseTask(application2, activity);
                task1.execute(task7);
                return;
            case 2:
                int i6 = PurchaseActivity.initialIndex;
                AppInstance application9 = DocumentsApplication.Companion;
                application9.getInstance();
                // Exceptions from building or showing the contact are printed and swallowed. Case
                // 3 makes the same call without this guard, so its exceptions reach the caller.
                try {
                    Set current9 = ActivityStates.trackedActivities;
                    ActivityStates.contactSupport(activity,
                    StringResources.getString(activity, R.string.manage_purchase),
                    "AnExplorer Manage Purchase",
                    ActivityStates.getSupportDetails(activity),
                    R.drawable.ic_premium);
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return; }
            case 3:
                int i4 = PurchaseActivity.initialIndex;
                Set log = ActivityStates.trackedActivities;
                ActivityStates.contactSupport(activity,
                StringResources.getString(activity, R.string.manage_purchase),
                "AnExplorer Manage Purchase",
                ActivityStates.getSupportDetails(activity),
                R.drawable.ic_premium);
                return;
            // Any action other than 0 to 3 sends a restore request through support, with the
            // restore icon.
            default:
                int i5 = PurchaseActivity.initialIndex;
                Set log0 = ActivityStates.trackedActivities;
                ActivityStates.contactSupport(activity,
                StringResources.getString(activity, R.string.send_restore_request),
                "AnExplorer Restore Purchase",
                ActivityStates.getSupportDetails(activity),
                R.drawable.ic_restore);
                return; } }
}
