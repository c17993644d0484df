package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

/** Messages, support requests and device facts the screens call. */
public final class ActivityStates {

    /**
     * The package of the store that runs billing.
     */
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /** The program's screens that are open now, in the order they were opened. */
    public static final java.util.Set<Activity> trackedActivities =
            java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());

    /**
     * Empty and unmodifiable: adding to it throws UnsupportedOperationException.
     */
    public static final Set defaultStates = Collections.unmodifiableSet(new HashSet());

    private ActivityStates() {
    }

    public static void showMessage(Activity activity, int messageId) {
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Activity activity, int messageId) {
        Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
    }

    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int dpToPx(int dp) {
        // This uses the system's density rather than a context's: 8 dp at density 2.75 rounds to
        // 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A drawable to put into the purchase banner in place of its default layer; 0 keeps it. */
    public static int getBannerDrawableRes() {
        // This always returns 0, so the banner keeps its default layer.
        return 0;
    }

    /** Billing is there when the store that runs it is installed. */
    public static boolean isBillingSupported(Context context) {
        try {
            // The lookup throws NameNotFoundException when the store is absent. From Android 11 it
            // also throws when the package is not visible to this app.
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getContactInfo() {
        // The address comes from a string resource behind the mailto scheme; showContactDialog
        // shows only the address part.
        return "mailto:" + DocumentsApplication.getAppContext().getString(R.string.support_email);
    }

    /** Facts about the program and the device that a support request carries. */
    public static String getSupportDetails(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version line stays empty instead of failing the request.
            version = "";
        }
        // The leading blank lines and rule set the details apart from what the user writes above
        // them.
        return "\n\n---\nApp version: " + version
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Opens the support dialog titled title, whose look its subject picks, carrying the details given in text. */
    public static void contactSupport(Activity activity, String title, String subject, String text, int iconId) {
        // The activity must be a FragmentActivity, or the cast throws. show takes the text before
        // the title and subject.
        FeedbackDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), text, title, subject);
    }

    /** A dialog naming how to reach support, with a button that writes to it. */
    public static void showContactDialog(Activity activity, int titleId, String contactInfo, int iconId) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setIcon(iconId)
                .setMessage(Uri.parse(contactInfo).getSchemeSpecificPart())
                .setPositiveButton(R.string.contact_support, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_SENDTO, Uri.parse(contactInfo))))
                .setNegativeButton(R.string.okay, null)
                .show();
    }

    /** The kind of device, as analytics names it: TV, tablet or phone. */
    public static String deviceTypeName() {
        android.content.res.Configuration config = DocumentsApplication.getAppContext().getResources().getConfiguration();
        // uiMode also holds the night-mode bits, so the type is masked out before comparing.
        if ((config.uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK) == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
            return "TV";
        }
        // A smallest width of at least 600 dp counts as a tablet: 411 dp is a phone, 800 dp a
        // tablet.
        return config.smallestScreenWidthDp >= 600 ? "Tablet" : "Phone";
    }

    /** Device facts looked up once; none are kept yet. */
    public static final Set cachedSet = Collections.synchronizedSet(new HashSet());

    /** Whether an app on the device takes the intent; a null intent is taken by none. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // resolveActivity gives null when nothing handles the intent. From Android 11 apps hidden
        // from this one count as none.
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static boolean hasWifiFeature() {
        return DocumentsApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    public static void showToast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
