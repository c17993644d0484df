package unnamed;

import android.content.Context;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The program's shared objects, reached through the Application's companion; an instance made
 * with a kind is the lock that guards the alternative billing store.
 */
public class AppInstance {

    private static AppReceivers receivers;
    public final int kind;

    /** Whether the support dialog has sent a message in this run; its purchase form sends one only once. */
    public boolean flagged;

    public AppInstance() {
        this(0);
    }

    public AppInstance(int kind) {
        this.kind = kind;
    }

    /** The Application, which holds the purchase state. */
    public AdsVisibility getInstance() {
        return DocumentsApplication.getInstance();
    }

    /** The alternative billing store, made on first use. */
    public PurchaseManager current() {
        // The first read is unlocked and skips the lock once the store exists. The second read,
        // under the lock, keeps two threads from each making a store.
        PurchaseManager manager = PurchaseManager.instance;
        if (manager == null) {
            synchronized (this) {
                manager = PurchaseManager.instance;
                if (manager == null) {
                    manager = new PurchaseManager();
                    PurchaseManager.instance = manager;
                }
            }
        }
        return manager;
    }

    /** The yearly subscription, the plan offered beside the lifetime product. */
    public static String getYearlySku() {
        return "pro_yearly";
    }

    /** The features pro unlocks, as the purchase screen lists them. */
    public static ArrayList<CharSequence> getFeatures(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getTextArray(R.array.pro_features)));
    }

    /** Analytics can't be had here: an event goes to the log. */
    public static void logEvent(String name) {
        Log.i("Analytics", name);
    }

    /**
     * Alternative billing, for devices without a store: the user asks support for payment
     * details of the product.
     */
    public static void openAltBilling(android.app.Activity activity, String productId) {
        // The product id is encoded for the mail link's subject, so its characters survive in the
        // address.
        ActivityStates.showContactDialog(activity, R.string.payment_details,
                ActivityStates.getContactInfo() + "?subject=" + android.net.Uri.encode(productId), R.drawable.ic_premium);
    }

    public static synchronized AppReceivers getReceivers() {
        android.content.Context context = DocumentsApplication.getAppContext();
        // A new AppReceivers is made when the app context has changed, so broadcasts never go
        // through an old context.
        if (receivers == null || receivers.context != context) {
            receivers = new AppReceivers(context);
        }
        return receivers;
    }

    /** Stands in a lazy value's slot until the value is computed. */
    public static final AppInstance defaultInstance = new AppInstance();

    public static android.app.ActivityManager getActivityManager(Context context) {
        return (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Copies length bytes of in into out, then closes out; -1 when in ends before them. */
    public static long copyStream(java.io.InputStream in, java.io.OutputStream out, long length) throws java.io.IOException {
        try (java.io.OutputStream target = out) {
            long copied = org.apache.commons.io.IOUtils.copyLarge(in, target, 0, length);
            // A short input gives -1, not the partial count. For example, length 100 with only 60
            // bytes in gives -1. Only out is closed here, and in is left open.
            return copied == length ? copied : -1L;
        }
    }

    /** An event with its parameters, to the log like the others. */
    public static void logEvent(android.os.Bundle params, String name) {
        // The Bundle is written through its toString, after the name.
        Log.i("Analytics", name + " " + params);
    }
}
