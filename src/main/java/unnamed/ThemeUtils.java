/*
 * Reads the accent colour of AppTheme through the application context, whatever theme an activity
 * uses.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/** Colours of the app's theme. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The theme's accent colour. */
    public static int getAccentColor() {
        // Wrapping the context applies AppTheme, so colorAccent is resolved against that style.
        ContextThemeWrapper themed = new ContextThemeWrapper(DocumentsApplication.instance,
                dev.seltadex.apps.anexplorer.R.style.AppTheme);
        TypedValue value = new TypedValue();
        themed.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true);
        return value.data;
    }
}
