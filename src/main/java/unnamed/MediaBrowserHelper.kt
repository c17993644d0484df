package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Helper class for browsing and managing media files
 */
class MediaBrowserHelper(val context: Context) {
    private val TAG = "MediaBrowserHelper"
    val contentResolver: ContentResolver = context.contentResolver

    // Media info helper
    val mediaInfoProvider = lazy { MediaStoreHelper(context) }


    /**
     * Get information about a media item
     * @param uri URI of the media item
     * @return MediaItem object
     */
    fun getMediaInfo(uri: Uri): MediaItem {
        return try {
            mediaInfoProvider.value.resolveItem(uri)
        } catch (e: Exception) {
            Log.e(TAG, "Error creating media info: ${e.message}")
            // Create a basic media item from the URI and its display name
            val name = MediaHelper.getDisplayName(uri)
            // Fallback used for any resolver failure, so callers always get an item, built from
            // the URI and display name only.
            ItemFactory.itemFromUri(context, uri, name, null)
        }
    }

    /**
     * Get MIME type filter from URI
     * @param uri URI to get the MIME type filter from
     * @return MIME type filter
     */
    fun getMimeFilterForUri(uri: Uri): String {
        // Try to determine the type from the content resolver first
        contentResolver.getType(uri)?.let { type ->
            return when {
                type.startsWith("image/") -> "image/*"
                type.startsWith("video/") -> "video/*"
                type.startsWith("audio/") -> "audio/*"
                else -> "image/*"
            }
        }

        // If that fails, try to determine from the file extension
        uri.lastPathSegment?.let { path ->
            val extension = path.substringAfterLast('.', "").lowercase()
            // With no dot in the segment, the extension is "", which is passed to the lookup as
            // is.
            val mimeType = ResultUtils.mimeTypeForExtension(extension)

            if (mimeType != null) {
                return when {
                    mimeType.startsWith("image/") -> "image/*"
                    mimeType.startsWith("video/") -> "video/*"
                    mimeType.startsWith("audio/") -> "audio/*"
                    else -> "image/*"
                }
            }
        }

        // Default to image files if we can't determine
        return "image/*"
    }

    companion object {
        /**
         * Gets appropriate MIME types array from the filter type
         */
        fun getMimeTypesForFilter(filterType: String): Array<String> = when (filterType) {
            "image/*" -> MediaMimeTypes.image
            "video/*" -> MediaMimeTypes.video
            "audio/*" -> MediaMimeTypes.audio
            else -> emptyArray()
        }

        /**
         * Sort media items according to the specified order
         * @param sortOrder Sort order
         * @param mediaItems Media items to sort
         * @return Sorted list of media items
         */
        fun sortMediaItems(
            sortOrder: Int,
            mediaItems: List<MediaItem>,
        ): List<MediaItem> {
            // Empty and single-item lists come back as the same instance, unsorted.
            if (mediaItems.size <= 1) return mediaItems

            return when (sortOrder) {
                // 2 puts newest first, 3 puts largest first, -1 keeps the input order, and any
                // other value sorts by name. sortedWith is stable, so equal keys keep their input
                // order.
                2 -> mediaItems.sortedWith(compareByDescending { it.dateModified })
                3 -> mediaItems.sortedWith(compareByDescending { it.size })
                -1 -> mediaItems
                else -> mediaItems.sortedWith(compareBy { it.name })
            }
        }
    }

    /**
     * Query the media items of a folder, falling back to a single item for
     * [uri] when the folder path is missing or does not exist
     * @param parentPath Parent folder path
     * @param uri Current media URI
     * @return List of media items
     */
    suspend fun queryMediaItems(
        parentPath: String?,
        selection: String?,
        uri: Uri,
        timeoutMs: Int,
    ): List<MediaItem> {
        // A missing or nonexistent folder gives a one-item list for the URI, from the fallback
        // above if it can't be resolved.
        if (parentPath == null || !File(parentPath).exists()) {
            return listOf(getMediaInfo(uri))
        }
        val provider = mediaInfoProvider.value
        val items = withContext(Dispatchers.IO) {
            provider.querySqlItems(parentPath, selection, timeoutMs)
        }
        if (items.isNotEmpty()) {
            return items
        }
        // Runs only when the SQL query returned nothing, and uses the same folder, selection and
        // timeout.
        return withContext(Dispatchers.IO) {
            mediaInfoProvider.value.queryFolderItems(parentPath, selection, timeoutMs)
        }
    }


    /**
     * Run a suspend operation with a timeout
     * @param timeoutMs Timeout in milliseconds
     * @param block Suspend function to execute
     * @return Result of the operation or null on timeout/error
     */
    suspend fun <T> runWithTimeout(
        timeoutMs: Long,
        block: suspend () -> T?,
    ): T? = try {
        // The timeout catch must stay above the general one. TimeoutCancellationException is also
        // an Exception, and the order is what gets it the warning log instead of the error log.
        withTimeout(timeoutMs) {
            block()
        }
    } catch (exception: TimeoutCancellationException) {
        Log.w(TAG, "Operation timed out after $timeoutMs ms")
        null
    } catch (exception: Exception) {
        Log.e(TAG, "Operation failed", exception)
        null
    }
}
