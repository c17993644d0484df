/*
 * Refreshes the application controller and, when built with shouldDelay, waits 500 ms before
 * broadcasting roots.
 */
package unnamed

import dev.seltadex.apps.anexplorer.DocumentsApplication

class DelayedRefreshTask(private val shouldDelay: Boolean) {

    suspend fun run() {
        val owner = DocumentsApplication.instance
        owner.controller().refresh()
        if (shouldDelay) {
            CoroutineLauncher.delay(500L)
            RootsBroadcaster.broadcast()
        }
    }
}
