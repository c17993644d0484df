package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/** What the device the app runs on offers: a d-pad to move the focus, a pointer to hover with. */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    private static Context context() {
        return DocumentsApplication.getAppContext();
    }

    public boolean usesFocusNavigation() {
        Configuration configuration = context().getResources().getConfiguration();
        return configuration.navigation == Configuration.NAVIGATION_DPAD
                || (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean usesPointer() {
        return context().getPackageManager().hasSystemFeature("android.hardware.type.pc");
    }
}
