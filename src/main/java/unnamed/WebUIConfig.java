/*
 * Collects, once at construction, what the web pages show: app name and version, device name,
 * fixed colours, night mode, layout direction and localized labels. Every field is final, so a
 * later change of a system setting, such as night mode, shows only in a newly built instance.
 * getWebUIConfig reads the static instance under the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import dev.seltadex.apps.anexplorer.R;

/**
 * What the web pages and the info API tell about this app and device. The server sets the one
 * instance when it starts; pages read it through getWebUIConfig().
 */
public final class WebUIConfig {
    public static WebUIConfig instance;

    public final String appName;
    public final String appVersion;
    public final String deviceName;
    public final String primaryColor;
    public final String secondaryColor;
    public final String themeColor;
    public final boolean darkTheme;
    public final String direction;
    public final String description;
    public final String uploadLabel;
    public final String browseTitle;
    public final String playerTitle;
    // A plain solid mark where the pages show a delete icon.
    public final String deleteIcon = "data:image/svg+xml,%3Csvg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 24 24'%3E%3Crect x='5' y='5' width='14' height='16' fill='%23d32f2f'/%3E%3C/svg%3E";

    public WebUIConfig(Context context) {
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package or a null version name leaves the version empty instead of failing
            // construction.
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        appVersion = version;
        deviceName = deviceName(context);
        primaryColor = "#1976d2";
        secondaryColor = "#ff5722";
        // The theme colour is always the primary one.
        themeColor = primaryColor;
        // Only the night bits of uiMode are compared, so both "undefined" and "no" count as light.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        darkTheme = night == Configuration.UI_MODE_NIGHT_YES;
        // Pages get "rtl" or "ltr" for their text direction.
        direction = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? "rtl" : "ltr";
        description = context.getString(R.string.web_transfer_description);
        uploadLabel = context.getString(R.string.web_upload);
        browseTitle = context.getString(R.string.web_browse);
        playerTitle = context.getString(R.string.web_media_player);
    }

    /** The name the user gave the device, else its model. */
    public static String deviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        // A null or empty device name, as when the setting was never set, falls back to the model
        // name.
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    public static synchronized WebUIConfig getWebUIConfig() {
        return instance;
    }
}
