package dev.seltadex.apps.anexplorer.misc

/** Broadcasts the app sends itself about the web transfer server. */
object BroadcastUtils {
    /** The server stopped: its clients are gone. */
    const val ACTION_SHARE_STOP = "dev.seltadex.apps.anexplorer.action.SHARE_STOP"

    /** The server started or a client connected. */
    const val ACTION_SERVER_CHANGED = "dev.seltadex.apps.anexplorer.action.SERVER_CHANGED"
}
