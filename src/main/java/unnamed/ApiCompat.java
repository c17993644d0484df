/*
 * Thin static wrappers that each forward their argument to one Android platform method and return
 * its result unchanged. Most wrapped methods, such as the DisplayCutout insets,
 * PackageInfo.getLongVersionCode and Bitmap.createBitmap(Picture), exist only from API level 28,
 * so calling them on an older device fails.
 */
package unnamed;

import android.app.Notification;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Static wrappers around platform API calls.
 */
public abstract class ApiCompat
{
    public static Bitmap pictureToBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }

    /**
     * The Icon getters take a plain Object and cast it, so passing anything other than an Icon
     * throws ClassCastException before the platform call runs.
     */
    public static String iconResPackage(Object object) {
        return ((Icon) object).getResPackage();
    }

    public static int iconType(Object object) {
        return ((Icon) object).getType();
    }

    public static Uri iconUri(Object object) {
        return ((Icon) object).getUri();
    }

    public static int iconResId(Object object) {
        return ((Icon) object).getResId();
    }

    public static void setDefaultSemanticAction(Notification.Action.Builder builder) {
        // Marks the action as having no semantic meaning by passing SEMANTIC_ACTION_NONE.
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }

    public static void setFirstBaselineTopHeight(TextView textView, int firstBaselineAscent) {
        // The value is the distance in pixels from the top of the view to the first text baseline.
        textView.setFirstBaselineToTopHeight(firstBaselineAscent);
    }

    public static int cutoutSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int cutoutSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int cutoutSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int cutoutSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    /**
     * Returns the raw List of cutout bounding Rects as the platform gives it.
     */
    public static List cutoutBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static PrecomputedText.Params textMetricsParams(AppCompatTextView view) {
        // Calls the AppCompat view's own method rather than a platform one, giving the parameters
        // used to precompute text for that view.
        return view.getTextMetricsParams();
    }

    public static long longVersionCode(PackageInfo info) {
        // Returns the full 64-bit version code, which places the major version in the high 32 bits
        // above versionCode.
        return info.getLongVersionCode();
    }

    public static String[] decimalDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        // Returns the ten strings used for the digits 0 through 9 in these symbols.
        return decimalFormatSymbols.getDigitStrings();
    }
}
