/*
 * A single static check that answers true only when no permission is missing; before API level 31
 * there is nothing to ask for.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** The permissions Wi-Fi share needs: from Android 12, those of nearby devices. */
public final class DefaultDispatchers {
    public static final String[] NEARBY_PERMISSIONS = {"android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_SCAN"};

    private DefaultDispatchers() {
    }

    public static boolean hasPermissions(Context context) {
        // API level 31 is Android 12, where these Bluetooth permissions first exist; below it the
        // loop is skipped.
        if (Build.VERSION.SDK_INT >= 31) {
            for (String permission : NEARBY_PERMISSIONS) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // One denied permission fails the check; the rest are not looked at.
                    return false;
                }
            }
        }
        return true;
    }
}
