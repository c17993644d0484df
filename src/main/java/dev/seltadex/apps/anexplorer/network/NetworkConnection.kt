package dev.seltadex.apps.anexplorer.network

import android.content.Context

/**
 * Stand-in for the network part's saved connection, with only what web transfer reads: a saved
 * server's id and path. This branch has no store of saved connections, so no root has one yet.
 */
class NetworkConnection(val id: Int, val path: String?) {
    companion object {
        @JvmStatic
        fun fromRootId(context: Context, rootId: String?): NetworkConnection? = null
    }
}
