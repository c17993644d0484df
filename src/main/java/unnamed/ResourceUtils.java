package unnamed;

import android.content.Context;

/** The name some callers give StringResources; it reads through it. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(Context context, int resId) {
        return StringResources.getString(context, resId);
    }

    /** The plural text for count, or the text of zeroResId when count is 0. */
    public static String getQuantityString(Context context, int pluralsId, int zeroResId, int count) {
        return StringResources.getQuantityString(context, pluralsId, zeroResId, count);
    }

    public static String getPrefixedString(int resId, Context context, String prefix) {
        // Joined with one space: prefix "Size" and text "10 MB" give "Size 10 MB".
        return prefix + " " + context.getString(resId);
    }
}
