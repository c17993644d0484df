package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppUtils {

    /** The device facts the web info API lists, by name. */
    public static Map getDeviceDetails(Context context) {
        // LinkedHashMap keeps insertion order, so the facts are listed in this order.
        Map<String, String> details = new LinkedHashMap<>();
        details.put("manufacturer", Build.MANUFACTURER);
        details.put("model", Build.MODEL);
        details.put("androidVersion", Build.VERSION.RELEASE);
        details.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width then height in pixels, for example "1080x2400".
        details.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        return details;
    }

    /** Starts the activity the intent names; false when none handles it. */
    public static boolean startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // With no activity for the intent, such as no store for a market link, this gives
            // false instead of crashing.
            return false;
        }
    }

    /** A TV, watch or car has no account chooser to pick an email address with. */
    public static boolean isAccountPickerDisabled() {
        return DocumentsApplication.isSpecialDevice();
    }

    /** Opens the app's page in the store, where the user rates it. */
    public static void openRating(Context context) {
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /** A date, with its time of day when asked, in the device's format. */
    public static String formatDate(Context context, long time, boolean showTime) {
        // The date is always shown, and the time of day only when showTime is set.
        int flags = android.text.format.DateUtils.FORMAT_SHOW_DATE | (showTime ? android.text.format.DateUtils.FORMAT_SHOW_TIME : 0);
        return android.text.format.DateUtils.formatDateTime(context, time, flags);
    }
}
