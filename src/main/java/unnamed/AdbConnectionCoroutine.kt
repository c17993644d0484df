/*
 * Pairs with a device for wireless debugging, tells the user how it went, and loads the list of
 * media to play. pairAndCheck builds a pairing object off the main thread, runs a network check
 * against the shared ShellSession, and on success clears the pending pairing job and the held
 * session reference. connectWithToast runs that on the IO dispatcher and shows a message.
 * loadMediaList hands the opened item to a callback on the main thread, then picks, sorts and
 * trims the playlist before the application-wide list is replaced.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

internal suspend fun pairAndCheck(y: Context, s: String, w: Int, s1: String, hc1: ShellSession): Pair<Boolean, String> {
    val qc1 = withContext(Dispatchers.IO) { AdbPairingCoroutine(y, s, false, w, s1) }
    if (qc1.isValid()) {
        ResourceHelper.runTask(NetworkCheckTask(0, hc1, qc1))
        // Success depends only on whether the session has a connection once the check task has
        // run, not on any value the task returns.
        if (hc1.connection != null) {
            AdbHelper.pairingJob?.cancel(null)
            AdbHelper.pairingJob = null
            AdbHelper.sessionRef?.get()?.close()
            AdbHelper.sessionRef = null
            return Pair(true, "")
        }
    }

    val message = ResourceFormatter.getString(DocumentsApplication.getInstance(), R.string.wifi_debugging_pairing_failed)
    // requireNonNull throws instead of returning a null message.
    return Pair(false, Objects.requireNonNull(message))
}

internal suspend fun connectWithToast(y: DocumentsApplication, s: String, w: Int, s1: String, activity: Activity) {
    val hc1 = ShellSession.getInstance()
    val m = withContext(Dispatchers.IO) { pairAndCheck(y, s, w, s1, hc1) }

    if (m.first) ActivityStates.showSuccess(activity, R.string.debugging_connection_success)
    else ActivityStates.showError(activity, R.string.debugging_connection_failed)
}

internal suspend fun loadMediaList(xd: BaseMediaActivity, uri: Uri, z: (MediaItem) -> Unit) {
    val x1 = xd.uiStateLazy
    val y = (x1.value as MediaBrowserHelper).getMediaInfo(uri)
    withContext(Dispatchers.Main) {
        DownloadApkAction(z, y)
    }
    val list1 = BaseMediaActivity.getPlaylist().toList()
    // u is true when the current playlist has zero or one entry, or does not contain the opened
    // item; then a fresh list is built rather than re-sorting the old one.
    val u = BaseMediaActivity.getPlaylist().size <= 1 || list1.find { it1: MediaItem -> MediaHelper.isSameItem(it1, y) } == null
    val list: List<MediaItem>
    if (!u) {
        val helper = x1.value as MediaBrowserHelper
        val c = xd.sortOrder
        list = helper.sortMediaItems(c, list1)
    } else {
        // Network items get a one-element list, because no sibling listing is loaded for them.
        if (MediaHelper.isNetworkUri(uri)) list = listOf(y)
        else {
            val helper = x1.value as MediaBrowserHelper
            val c = xd.sortOrder
            list = withContext(Dispatchers.IO) {
                PairingWorker(helper, uri, xd, c)
            }
        }
    }
    val i = list.indexOfFirst { MediaHelper.isSameItem(it, y) }
    // The shared playlist keeps at most 5000 items
    val copy = ArrayList(list)
    // With 7000 items and the opened item at 6000, start is min(6000, 2000) = 2000 and the current
    // index becomes 4000. With the item at 100, start stays 0.
    val start = if (copy.size > 5000 && i >= 5000) minOf(i, copy.size - 5000) else 0
    // An item missing from the list (index -1) falls back to position 0.
    xd.currentIndex = if (i < 0) 0 else i - start
    // For example, 7000 items keep the first 5000, or a run of 5000 holding the opened item.
    val list2 = if (copy.size > 5000) copy.subList(start, start + 5000) else copy
    DocumentsApplication.getInstance().playlist = CopyOnWriteArrayList(list2)
    Log.d("base_media", "Media position: " + xd.currentIndex + ", mediaList: " + BaseMediaActivity.getPlaylist().size)

    withContext(Dispatchers.Main) { MediaListUpdate(xd) }
}
