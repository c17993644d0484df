package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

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

    public WebUIConfig(Context context) {
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        appVersion = version;
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        deviceName = TextUtils.isEmpty(name) ? Build.MODEL : name;
        primaryColor = "#1976d2";
        secondaryColor = "#ff5722";
        themeColor = primaryColor;
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        darkTheme = night == Configuration.UI_MODE_NIGHT_YES;
        direction = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? "rtl" : "ltr";
    }

    public static synchronized WebUIConfig getWebUIConfig() {
        return instance;
    }
}
