package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppUtils {

    /** The device facts the web info API lists, by name. */
    public static Map getDeviceDetails(Context context) {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("manufacturer", Build.MANUFACTURER);
        details.put("model", Build.MODEL);
        details.put("androidVersion", Build.VERSION.RELEASE);
        details.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        details.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        return details;
    }
}
