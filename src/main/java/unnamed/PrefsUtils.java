package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/** Preference reads shared by several screens and providers. */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    /** Whether the device-connect server root is shown now. */
    public static boolean isEnabledNow() {
        DocumentsApplication app = DocumentsApplication.getInstance();
        // Reads through the application instance, so no caller context is needed. Off until set.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("server_root_enabled", false);
    }

    /** Whether roots on remote hosts may be listed. */
    public static boolean getRemoteFlag(Context context) {
        // On when never set.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("network_remote_access", true);
    }

    /** Whether roots on this device's network may be listed. */
    public static boolean getLocalFlag(Context context) {
        // On when never set.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("network_local_access", true);
    }
}
