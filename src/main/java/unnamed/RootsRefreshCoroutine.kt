/*
 * Delayed coroutines either refresh the roots manager, or reload it and then announce the change
 * through a local ROOTS_CHANGED broadcast and RootsBroadcaster.
 */
package unnamed

import android.content.Intent

import dev.seltadex.apps.anexplorer.DocumentsApplication

import kotlinx.coroutines.delay

suspend fun refreshRootsAfterDelay() {
	delay(3000L)
	DocumentsApplication.getRootsManager().refresh()
}

suspend fun broadcastRootsChanged() {
	delay(500L)
	DocumentsApplication.getRootsManager().reload()

	delay(1000L)
	DocumentsApplication.getLocalBroadcaster().sendBroadcast(Intent("android.intent.action.ROOTS_CHANGED"))
	RootsBroadcaster.notifyChanged()
}
