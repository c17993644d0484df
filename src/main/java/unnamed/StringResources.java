package unnamed;

import android.content.Context;

/** Reads strings and plurals from the resources of a context. */
public final class StringResources {

    private StringResources() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** The string, formatted with the arguments. */
    public static String getFormatted(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /** A count of 0 gives the zero string; any other count the plural, formatted with the count. */
    public static String getQuantityString(Context context, int pluralsRes, int zeroRes, int count) {
        // Many languages' plurals have no zero form, so 0 takes a string of its own.
        if (count == 0) {
            return context.getString(zeroRes);
        }
        // The count goes twice: once to pick the plural form, once as its format argument.
        return context.getResources().getQuantityString(pluralsRes, count, count);
    }
}
