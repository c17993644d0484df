package unnamed

import androidx.media3.common.MediaItem

/**
 * What a library item of [MediaStoreHelper] holds in its metadata's extras, as ItemFactory writes
 * them: the file's path, size and date.
 */
object MediaFiles {
    /**
     * Gives an empty string, never null, when there are no extras or no path.
     */
    @JvmStatic
    fun getPath(item: MediaItem): String = item.mediaMetadata.extras?.getString("_data") ?: ""
}

/**
 * Both this and size read 0 when the extras or the key are missing.
 */
val MediaItem.dateModified: Long
    get() = mediaMetadata.extras?.getLong("date_modified") ?: 0L

val MediaItem.size: Long
    get() = mediaMetadata.extras?.getLong("_size") ?: 0L

val MediaItem.name: String
    get() = mediaMetadata.title?.toString() ?: ""
