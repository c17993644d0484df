package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/**
 * What the device and the program's settings allow: a d-pad to move the focus, a pointer to hover
 * with, a tall app bar.
 */
public final class FeatureFlags {

    /**
     * INSTANCE, instance and current all name the same single object.
     */
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    public static final FeatureFlags instance = INSTANCE;

    private FeatureFlags() {
    }

    /** Whether list screens offer their actions on a floating button rather than in the toolbar. */
    public boolean isActive() {
        return getBoolean("floating_actions", false);
    }

    /**
     * Every check reads the configuration and the settings again on each call, so a change of mode
     * or setting shows at once.
     */
    private static Context context() {
        return DocumentsApplication.getAppContext();
    }

    /** A flag the settings hold under key, or defaultValue while none is stored. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Reads the default preferences; a key that was never stored gives defaultValue.
        return PreferenceManager2.getDefaultPreferences(context()).getBoolean(key, defaultValue);
    }

    /** Screens at least 600dp wide on their short side give room to a tall app bar. */
    public boolean useTallAppBar() {
        Configuration configuration = context().getResources().getConfiguration();
        // For example, a 600dp tablet qualifies in either orientation, while a 411dp phone never
        // does.
        return configuration.smallestScreenWidthDp >= 600;
    }

    public boolean usesFocusNavigation() {
        Configuration configuration = context().getResources().getConfiguration();
        // Either a d-pad or TV mode is enough, so a TV without a d-pad still counts as moved
        // through by focus.
        return configuration.navigation == Configuration.NAVIGATION_DPAD
                || (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean usesPointer() {
        return context().getPackageManager().hasSystemFeature("android.hardware.type.pc");
    }

    /** Local-only hotspots came with API 26. */
    public boolean hasHotspotApi() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    /** Levels before API 21 lack the network calls the program makes. */
    public boolean isLegacyApi() {
        return android.os.Build.VERSION.SDK_INT < 21;
    }

    /** A device that runs Android beside another system (ARC) names its own host address. */
    public boolean hasTetheringApi() {
        return context().getPackageManager().hasSystemFeature("org.chromium.arc");
    }

    /** API 29 and later, where a network's capabilities decide its kind. */
    public boolean isModernApi() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    public boolean hasSupportedHardware() {
        return context().getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_WIFI);
    }

    /** Every device but a TV offers the Wi-Fi settings screen. */
    public boolean hasWifiSettings() {
        Configuration configuration = context().getResources().getConfiguration();
        // This is always the exact negation of isTv.
        return (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION;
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
        // isDialogMode, isEnabled and this method all follow usesFocusNavigation, so changing that
        // one check moves all three.
        return usesFocusNavigation();
    }

    /** Where the focus moves with a d-pad (a TV), prompts show as dialogs rather than cards. */
    public boolean isDialogMode() {
        return usesFocusNavigation();
    }

    /** Screens moved through with a d-pad show prompt cards flat, with room below them. */
    public boolean isEnabled() {
        return usesFocusNavigation();
    }

    /** The flags in force, under the name multi-choice lists read them by. */
    public static final FeatureFlags current = INSTANCE;

    /** Whether a selection's actions show in a drawer in place of an action mode: on TVs, which have no action bar. */
    public boolean useActionDrawer() {
        // This tests the UI mode only, so a phone with a d-pad keeps its action mode.
        return isTv();
    }

    /** A car's head unit. */
    public boolean isAutomotive() {
        // This is a package feature check, independent of the UI mode that isTv reads.
        return context().getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_AUTOMOTIVE);
    }

    /** Whether a video's middle, in landscape, takes volume and brightness swipes as well as its sides. */
    public boolean isCenterGestureEnabled() {
        return getBoolean("center_gesture", false);
    }
}
