package dev.seltadex.apps.anexplorer.misc

import android.view.View

/** Names screens for analytics: the name is kept as the screen root view's tag. */
object VisualAnalyticsManager {
    @JvmStatic
    fun setViewTag(view: View, name: String) {
        // Replaces any tag the view already had.
        view.tag = name
    }
}
