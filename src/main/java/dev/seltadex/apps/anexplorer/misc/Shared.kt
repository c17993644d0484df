package dev.seltadex.apps.anexplorer.misc

/** Keys the screens pass each other in arguments and intents. */
object Shared {
    /**
     * The key under which a screen is handed its root.
     */
    const val EXTRA_ROOT = "root"
}
