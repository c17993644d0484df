package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import billing.StoreBilling;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.PurchaseActivity;

import java.util.List;

/**
 * The program's purchase state: whether pro is unlocked, the products offered and the billing
 * flow that prices them. The Application extends it, so the one instance holds the billing flow.
 */
public abstract class AdsVisibility extends Application {

    public static final String PURCHASE_STATUS = "PURCHASE_STATUS";
    public static final String PURCHASE_SKU = "PURCHASE_SKU";

    /** Prices of the products offered; null until the program has set it up. */
    public AirDropNsdController billingFlow;
    /** Whether the last purchase the store reported is active. */
    public boolean purchaseActive;

    /** The lifetime product, the plan the purchase screen starts with. */
    public static String getPaymentProductId() {
        return "pro_lifetime";
    }

    /** True once a purchase is recorded, from a store or from the alternative billing. */
    public static boolean isProUnlocked() {
        // Either flag unlocks pro, and both count as false when unset.
        return PreferenceUtils.getDefaultBooleanPreference(PURCHASE_STATUS, false)
                || PreferenceUtils.getDefaultBooleanPreference("PURCHASE_ALT_STATUS", false);
    }

    public static void openPurchase(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        // A context outside an activity can start an activity only into a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Stores the purchase state. A yearly product is a subscription, which the purchase screen
     * offers to manage.
     */
    public static void recordPurchase(String productId, boolean active) {
        SharedPreferences preferences = PreferenceManager2.getPreferences(DocumentsApplication.getAppContext());
        preferences.edit()
                .putBoolean(PURCHASE_STATUS, active)
                .putString(PURCHASE_SKU, productId)
                .putBoolean("subscribed", active && AppInstance.getYearlySku().equals(productId))
                .apply();
    }

    /** Sets up the billing flow with the products offered and prices them. */
    public void setupBilling() {
        AirDropNsdController flow = new AirDropNsdController(this, false);
        ((List) flow.manager).add(getPaymentProductId());
        ((List) flow.pending).add(AppInstance.getYearlySku());
        // The lifetime product goes into manager and the yearly one into pending. billingFlow is
        // set before flushPending runs.
        billingFlow = flow;
        flow.flushPending();
    }

    /**
     * Asks the store which products the user owns and records the first one as active. Returns
     * whether any is owned; with none the recorded state stays as it is.
     */
    public boolean queryPurchases(boolean notify) {
        List<String> owned = StoreBilling.queryPurchases();
        // purchaseActive becomes false when nothing is owned, even though the stored state is
        // kept.
        purchaseActive = !owned.isEmpty();
        if (purchaseActive) {
            recordPurchase(owned.get(0), true);
        }
        if (notify || purchaseActive) {
            // The refresh is posted to the main thread, so this query may run on any thread.
            new Handler(Looper.getMainLooper()).post(new ShellRefreshTask(0));
        }
        return purchaseActive;
    }

    /** Picture-in-picture and the other pro features are on once pro is unlocked. */
    public static boolean isEnabled() {
        return isProUnlocked();
    }

    /** Ads are shown to those who have not unlocked pro. */
    public static boolean shouldShowAds() {
        return !isProUnlocked();
    }

    /**
     * Registers a receiver of the program's own broadcasts of action; a screen's receiver is
     * unregistered when the screen is destroyed.
     */
    public void registerLocalReceiver(Context context, String action, android.content.BroadcastReceiver receiver) {
        androidx.core.content.ContextCompat.registerReceiver(context, receiver, new android.content.IntentFilter(action),
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        // A context without a lifecycle keeps the receiver until the caller unregisters it.
        if (context instanceof androidx.lifecycle.LifecycleOwner) {
            ((androidx.lifecycle.LifecycleOwner) context).getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
                @Override
                public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
                    // The receiver is unregistered from the same context it was registered with.
                    context.unregisterReceiver(receiver);
                }
            });
        }
    }
}
