/*
 * Opens the preferences file that the settings screen writes, naming it after the package.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The program's default shared preferences, the file that the settings screen writes. */
public final class PreferenceManager2 {

    /**
     * The constructor is private, so the class is only used through its static methods.
     */
    private PreferenceManager2() {
    }

    public static String getPreferencesName(Context context) {
        // For a package named a.b this gives a.b_preferences.
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        // This simply returns the same file as getDefaultPreferences.
        return getDefaultPreferences(context);
    }
}
