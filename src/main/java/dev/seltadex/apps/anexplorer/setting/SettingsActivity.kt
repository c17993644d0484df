package dev.seltadex.apps.anexplorer.setting

import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import dev.seltadex.apps.anexplorer.DocumentsApplication

/** The settings screen; its companion reads the settings other parts ask for. */
class SettingsActivity : AppCompatActivity() {
    /**
     * Readers without a Context use the default preferences of DocumentsApplication.instance. Each
     * default here is what holds until the user changes that setting.
     */
    companion object {
        /** Whether media opened again starts where it stopped. */
        @JvmStatic
        fun canResumePlayback(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.instance).getBoolean("resume_playback", true)

        /** Whether folders are shown as a grid. */
        @JvmStatic
        fun isGridPreferred(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.instance).getBoolean("grid_view", false)

        /** Whether the media library offers the device's audio, videos and images beside its storage. */
        @JvmStatic
        fun displayMedia(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.instance).getBoolean("display_media", true)

        /** Whether a search with a name also looks into sub folders. */
        fun filterSubFolder(context: Context): Boolean =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("filter_sub_folder", true)

        /** Whether the home screen's and lists' icons take each kind's colour. */
        @JvmStatic
        fun useColoredHomeIcons(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.instance).getBoolean("colored_home_icons", true)

        /** The language the subtitle menu checks when a track has it; null while none is set. */
        @JvmStatic
        fun getSubtitleLanguage(): String? =
            PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.instance).getString("subtitle_language", null)

        /** The app's primary colour: the theme's colorPrimary. */
        @JvmStatic
        fun getPrimaryColor(context: Context): Int =
            com.google.android.material.color.MaterialColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, unnamed.ThemeColors2.primaryColor)

        /** Whether the app shows its dark theme, which follows the system's night mode. */
        @JvmStatic
        fun isThemeDark(): Boolean =
            (DocumentsApplication.instance.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES

        /** The video resize mode's index (0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom). */
        @JvmStatic
        fun getVideoAspectRatio(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString("video_aspect_ratio", "0") ?: "0"

        /**
         * Kept as a string, the form getVideoAspectRatio reads: index 3 is stored as "3". apply
         * writes to disk in the background, but a read right after already sees the new value.
         */
        @JvmStatic
        fun setVideoAspectRatio(context: Context, index: Int) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("video_aspect_ratio", index.toString()).apply()
        }

        /** How a video turns the screen: 0 never, otherwise to the video's own orientation. */
        @JvmStatic
        fun getVideoOrientation(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString("video_orientation", "0") ?: "0"

        /** The folder whose AnExplorer/Received folder takes the files received over Wi-Fi share. */
        @JvmStatic
        fun getWifiShareFolder(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString("wifi_share_folder", null)
                ?: getDefaultWifiShareFolder(context)

        /** The device's primary storage. */
        @JvmStatic
        fun getDefaultWifiShareFolder(context: Context): String =
            android.os.Environment.getExternalStorageDirectory().absolutePath
    }
}
