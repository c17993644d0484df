package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/**
 * Whether Pro is bought, read from the purchase state the purchase screen records in the default
 * preferences. Nothing here records a purchase: it reads unpaid until one is recorded.
 * (AdsVisibility.isProUnlocked reads the same state; it joins the build with the purchase screen.)
 */
public final class LicenseState {

    private LicenseState() {
    }

    public static boolean isPurchased() {
        android.content.SharedPreferences preferences =
                PreferenceManager2.getDefaultPreferences(DocumentsApplication.getAppContext());
        // Either key set to true counts as bought. A missing key reads false, so nothing recorded
        // means unpaid.
        return preferences.getBoolean("PURCHASE_STATUS", false) || preferences.getBoolean("PURCHASE_ALT_STATUS", false);
    }
}
