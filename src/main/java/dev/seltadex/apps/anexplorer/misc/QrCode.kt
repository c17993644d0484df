package dev.seltadex.apps.anexplorer.misc

import android.app.Activity

/**
 * Stand-in for the network part's connection editor, which web transfer opens for its saved
 * server. This branch has no saved connections (see NetworkConnection), so there is none to edit.
 */
object QrCode {
    @JvmStatic
    fun editConnection(activity: Activity?, connectionId: Int) {
    }
}
