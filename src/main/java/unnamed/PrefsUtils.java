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
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("server_root_enabled", false);
    }

    /** Whether roots on remote hosts may be listed. */
    public static boolean getRemoteFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("network_remote_access", true);
    }

    /** Whether roots on this device's network may be listed. */
    public static boolean getLocalFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("network_local_access", true);
    }

    /** A flag of the program's settings, or defaultValue while none is stored. */
    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return PreferenceManager2.getDefaultPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Stores a String, Long, Integer or Boolean in the program's settings; other values, null
     * among them, store nothing. A copy of PreferenceUtils.setPreference, which is not in the
     * build yet.
     */
    public static void setPreference(Context context, String key, Object value) {
        android.content.SharedPreferences.Editor edit = PreferenceManager2.getDefaultPreferences(context).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        }
        edit.apply();
    }
}
