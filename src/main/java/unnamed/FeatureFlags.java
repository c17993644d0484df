package unnamed;

import android.content.res.Configuration;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/** What the device and the program's settings allow. */
public final class FeatureFlags {

    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    /** A flag the settings hold under key, or defaultValue while none is stored. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceManager2.getDefaultPreferences(DocumentsApplication.getAppContext()).getBoolean(key, defaultValue);
    }

    /** Screens at least 600dp wide on their short side give room to a tall app bar. */
    public boolean useTallAppBar() {
        Configuration configuration = DocumentsApplication.getAppContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
