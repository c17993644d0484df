package unnamed

import android.net.Uri

import androidx.media3.common.MediaItem

/** What a player screen shows of its queue: the shared playlist, first item first. */
class MediaViewModel(playlist: List<*>) {
    @JvmField
    val queue = MediaQueue(playlist)
}

class MediaQueue(playlist: List<*>) {
    /**
     * Entries that are not MediaItem are dropped. The deque is a new copy that keeps the
     * playlist's order.
     */
    @JvmField
    val items: java.util.ArrayDeque<MediaItem> = java.util.ArrayDeque(playlist.filterIsInstance<MediaItem>())
}

/** The uri an item plays from. */
val MediaItem.uri: Uri
    get() = MediaUtils.getUri(this)
