package unnamed;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** The plural text for count, or the text of zeroResId when count is 0. */
    public static String getQuantityString(Context context, int pluralsId, int zeroResId, int count) {
        if (count == 0) {
            return context.getString(zeroResId);
        }
        return context.getResources().getQuantityString(pluralsId, count, count);
    }

    public static String getPrefixedString(int resId, Context context, String prefix) {
        return prefix + " " + context.getString(resId);
    }
}
