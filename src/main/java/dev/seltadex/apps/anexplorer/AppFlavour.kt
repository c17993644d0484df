package dev.seltadex.apps.anexplorer

import android.app.Activity
import android.content.Intent
import unnamed.AdsVisibility

/** What this build offers: Pro features follow the recorded purchase state, unpaid until bought. */
object AppFlavour {
    @JvmStatic
    val isPurchased: Boolean
        get() = AdsVisibility.isProUnlocked()

    /** Opens the purchase screen. */
    @JvmStatic
    fun openPurchaseActivity(activity: Activity?) {
        // Without an activity there is nothing to start the screen from, so the call does nothing.
        activity ?: return
        activity.startActivity(Intent().setClassName(activity, "dev.seltadex.apps.anexplorer.PurchaseActivity"))
    }
}
