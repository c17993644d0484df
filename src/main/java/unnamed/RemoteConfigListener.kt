/*
 * Acts as a shared callback whose single source value means something different for each callback.
 * As a task completion listener, it reads remote config values from a ConfigHolder and stores each
 * one in preferences under the same key. As a window insets listener, it treats source as a View
 * and turns system insets into margins: the bottom inset goes on the view being inset, and a side
 * inset goes on source. The value passed to the constructor decides which role works.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import dev.seltadex.apps.anexplorer.DocumentsApplication

class RemoteConfigListener : CompleteListener, TaskCallback, OnApplyWindowInsetsListener, ViewCallback {

    /**
     * This is cast to ConfigHolder in onComplete and to View in onApplyWindowInsets, so passing
     * the other kind makes that callback throw ClassCastException.
     */
    val source: Any?

    constructor(app: DocumentsApplication, source: ConfigHolder) {
        this.source = source
    }

    constructor(source: Any?) {
        this.source = source
    }

    override fun onComplete(task: PendingTask) {
        val holder = source as ConfigHolder
        // A failed task leaves the stored preferences untouched.
        if (task.isSuccessful()) {
            try {
                val cfg = holder.values
                // Long values are narrowed with toInt, which keeps only the low 32 bits, so
                // 4294967301 would be stored as 5.
                PreferenceUtils.save(cfg.getLong("trail_period_days").toInt(), "trail_period_days")
                PreferenceUtils.save(cfg.getLong("interstitial_usage_count").toInt(), "interstitial_usage_count")
                PreferenceUtils.save(cfg.getLong("media_playlist_usage_count").toInt(), "media_playlist_usage_count")
                PreferenceUtils.save(cfg.getLong("version_ads_free_app").toInt(), "version_ads_free_app")
                PreferenceUtils.save(cfg.getLong("version_advanced_shortcuts").toInt(), "version_advanced_shortcuts")
                PreferenceUtils.save(cfg.getLong("payment_code").toInt(), "payment_code")
                PreferenceUtils.save(cfg.getLong("discount_price").toInt(), "discount_price")
                PreferenceUtils.save(cfg.getBoolean("show_ads_tv"), "show_ads_tv")
                PreferenceUtils.save(cfg.getBoolean("show_ads_onload"), "show_ads_onload")
                PreferenceUtils.save(cfg.getBoolean("show_ads_free_app"), "show_ads_free_app")
                PreferenceUtils.save(cfg.getBoolean("refresh_ads_more"), "refresh_ads_more")
                PreferenceUtils.save(cfg.getBoolean("show_discount"), "show_discount")
                PreferenceUtils.save(cfg.getBoolean("enable_new_payments"), "enable_new_payments")
                PreferenceUtils.save(cfg.getBoolean("enable_visual_analytics"), "enable_visual_analytics")
                PreferenceUtils.save(cfg.getString("visual_analytics_id"), "visual_analytics_id")
                PreferenceUtils.save(cfg.getBoolean("show_video_ads"), "show_video_ads")
                PreferenceUtils.save(cfg.getBoolean("show_new_video_ads_tv"), "show_new_video_ads_tv")
                PreferenceUtils.save(cfg.getBoolean("show_media_playlist_ads"), "show_media_playlist_ads")
                PreferenceUtils.save(cfg.getBoolean("show_open_ads"), "show_open_ads")
                PreferenceUtils.save(cfg.getBoolean("show_full_ads_tv"), "show_full_ads_tv")
                PreferenceUtils.save(cfg.getBoolean("show_admanager_ads"), "show_admanager_ads")
                PreferenceUtils.save(cfg.getBoolean("show_alt_billing"), "show_alt_billing")
                PreferenceUtils.save(cfg.getBoolean("enable_user_details"), "enable_user_details")
                PreferenceUtils.save(cfg.getBoolean("show_advanced_shortcuts"), "show_advanced_shortcuts")
                PreferenceUtils.save(cfg.getBoolean("show_basic_support_prompt"), "show_basic_support_prompt")
                PreferenceUtils.save(cfg.getBoolean("show_google_drive"), "show_google_drive")
                PreferenceUtils.save(cfg.getBoolean("show_pcloud"), "show_pcloud")
                PreferenceUtils.save(cfg.getBoolean("show_tools"), "show_tools")
                PreferenceUtils.save(cfg.getString("alt_billing_price"), "alt_billing_price")
                PreferenceUtils.save(cfg.getString("alt_billing_countries"), "alt_billing_countries")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val target = source as View
        val sys = insets.getInsets(647)
        var left = sys.left
        var right = 0
        // Only when the feature flag is on and the layout is right-to-left does the side margin
        // move to the right. For example, sys.left 40 and sys.right 24 give left 40 and right 0
        // normally, but left 0 and right 24 in that case.
        if (FeatureFlags.instance.isEnabled() && StringResources.isRtl()) {
            right = sys.right
            left = 0
        }
        // Both casts throw if the views' layout params are not margin params; assigning the params
        // back makes each view lay out again.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = sys.bottom
        view.layoutParams = params
        val targetParams = target.layoutParams as ViewGroup.MarginLayoutParams
        targetParams.leftMargin = left
        targetParams.rightMargin = right
        target.layoutParams = targetParams
        // The insets are returned unchanged, so they are not consumed.
        return insets
    }
}
