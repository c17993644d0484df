package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/**
 * What the device and the program's settings allow: a d-pad to move the focus, a pointer to hover
 * with, a tall app bar.
 */
public final class FeatureFlags {

    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    private static Context context() {
        return DocumentsApplication.getAppContext();
    }

    /** A flag the settings hold under key, or defaultValue while none is stored. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceManager2.getDefaultPreferences(context()).getBoolean(key, defaultValue);
    }

    /** Screens at least 600dp wide on their short side give room to a tall app bar. */
    public boolean useTallAppBar() {
        Configuration configuration = context().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    public boolean usesFocusNavigation() {
        Configuration configuration = context().getResources().getConfiguration();
        return configuration.navigation == Configuration.NAVIGATION_DPAD
                || (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean usesPointer() {
        return context().getPackageManager().hasSystemFeature("android.hardware.type.pc");
    }

    public boolean isTv() {
        Configuration configuration = context().getResources().getConfiguration();
        return (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Android 13 and later, where posting notifications is a permission of its own. */
    public boolean supportsPostNotifications() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }

    /** Whether lists start with a header row naming what they hold. */
    public boolean shouldShowHeader() {
        return usesFocusNavigation();
    }
}
