/*
 * Each time invoke runs, it answers whether picture-in-picture is usable on this device.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import kotlin.jvm.functions.Function0;

/** Values made on first use. Kind 10: whether the device offers picture-in-picture. */
public final class ValueFactory implements Function0<Object> {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Context context = DocumentsApplication.getAppContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // True only on API 26 or later, with the picture-in-picture feature present, and not on a
        // low-RAM device; a missing ActivityManager counts as not low-RAM.
        return Build.VERSION.SDK_INT >= 26
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && (activityManager == null || !activityManager.isLowRamDevice());
    }
}
