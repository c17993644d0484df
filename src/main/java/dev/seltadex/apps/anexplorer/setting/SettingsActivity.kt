package dev.seltadex.apps.anexplorer.setting

import androidx.preference.PreferenceManager
import dev.seltadex.apps.anexplorer.DocumentsApplication
import unnamed.BaseActivity

/** The settings screen; its companion reads the settings other screens follow. */
class SettingsActivity : BaseActivity() {
    companion object {
        const val KEY_GRID_VIEW = "grid_view"

        /** Lists show as grids when the user chose so in the settings. */
        @JvmStatic
        val isGridPreferred: Boolean
            get() = PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.instance)
                .getBoolean(KEY_GRID_VIEW, false)
    }
}
