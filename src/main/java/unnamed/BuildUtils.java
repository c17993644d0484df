package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Opens the purchase screen. */
public final class BuildUtils {
    private BuildUtils() {
    }

    public static void launchPurchase(Activity activity) {
        AppUtils.startIntent(activity, new Intent().setClassName(activity, "dev.seltadex.apps.anexplorer.PurchaseActivity"));
    }
}
