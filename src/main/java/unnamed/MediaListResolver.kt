/*
 * Builds the list of media items in the same folder as a given URI. The URI is normalized first.
 * For media-store, content and file URIs, the helper queries the parent directory using the MIME
 * filter for the URI. Any other scheme gives a single item. An empty result, or any exception,
 * falls back to a one-item list built from the original URI.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resolveMediaList(
    helper: MediaBrowserHelper,
    uri: Uri,
    context: Context,
    flags: Int
): List<MediaItem> = try {
    val mimeFilter = helper.getMimeFilterForUri(uri)
    val normalized = MediaHelper.normalizeUri(uri)
    val list: List<MediaItem> = when {
        MediaHelper.isMediaUri(normalized) -> {
            val file = MediaHelper.getDataFile(helper.contentResolver, normalized)
            helper.queryMediaItems(file?.getParentFile()?.getAbsolutePath(), mimeFilter, normalized, -1)
        }
        // Only content URIs that are not media URIs switch to the IO dispatcher for the data-file
        // lookup. The media-URI branch above runs on the caller's context.
        normalized.scheme == "content" -> withContext(Dispatchers.IO) {
            val file = MediaHelper.getDataFile(context.contentResolver, normalized)
            helper.queryMediaItems(file?.getParentFile()?.getAbsolutePath(), mimeFilter, normalized, -1)
        }
        else -> if (normalized.scheme == "file") {
            val path = normalized.path
            if (path != null) {
                helper.queryMediaItems(File(path).getParentFile()?.getAbsolutePath(), mimeFilter, normalized, -1)
            } else {
                listOf(helper.getMediaInfo(normalized))
            }
        } else {
            listOf(helper.getMediaInfo(normalized))
        }
    }
    // Sorting by flags applies only to a non-empty list. The fallback uses the original uri, not
    // the normalized one.
    if (list.isEmpty()) listOf(helper.getMediaInfo(uri)) else MediaBrowserHelper.sortMediaItems(flags, list)
} catch (e: Exception) {
    Log.e("MediaBrowserHelper", "Error resolving media list", e)
    listOf(helper.getMediaInfo(uri))
}
