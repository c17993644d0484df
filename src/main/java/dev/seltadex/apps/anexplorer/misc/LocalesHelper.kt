package dev.seltadex.apps.anexplorer.misc

import android.content.Context

/** Strings in the language the context is configured for. */
object LocalesHelper {
    /**
     * Resolved through the context's resources, so its configured locale applies.
     */
    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.resources.getString(resId)
}
