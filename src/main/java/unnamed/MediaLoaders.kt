package unnamed

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import android.provider.DocumentsContract
import android.util.Log

import androidx.media3.common.MediaItem

import dev.seltadex.apps.anexplorer.DocumentsApplication

/**
 * The lists of [MediaStoreHelper]'s library: the media store's rows of a folder or a kind, a
 * storage root's or folder's documents (the folders to browse and the media to play), one item by
 * its id, and a name search.
 */
object MediaLoaders {

    /** Rows of [uri] mapped to items, at most [limit] of them (all for a negative limit); none when the query fails. */
    fun query(
        limit: Int,
        resolver: ContentResolver,
        uri: Uri,
        projection: Array<out String>,
        signal: CancellationSignal?,
        sortOrder: String?,
        selection: String?,
        selectionArgs: Array<String>?,
        mapper: (Cursor) -> MediaItem?,
    ): List<MediaItem> {
        val items = ArrayList<MediaItem>()
        try {
            // The limit is checked before moveToNext, so no row past it is read. A row the mapper
            // turns into null is skipped and not counted. A null cursor gives an empty list.
            resolver.query(uri, projection, selection, selectionArgs, sortOrder, signal)?.use { cursor ->
                while ((limit < 0 || items.size < limit) && cursor.moveToNext()) {
                    mapper(cursor)?.let { items.add(it) }
                }
            }
        } catch (e: Exception) {
            // Any failure, a cancelled query included, is logged, and the rows gathered so far are
            // returned.
            Log.e("MediaStoreHelper", "Query error for $uri", e)
        }
        return items
    }

    /** The media store's rows of one kind ([mimeType] such as "audio/&#42;") in the folder at [path]. */
    fun folderItems(helper: MediaStoreHelper, path: String, mimeType: String, pageSize: Int): List<MediaItem> {
        val prefix = mimeType.substringBefore('/') + "_"
        // The two patterns keep direct children only: for path /sdcard/Music, /sdcard/Music/a.mp3
        // matches and /sdcard/Music/x/b.mp3 does not.
        return query(pageSize, helper.context.contentResolver, MediaStoreHelper.uriFor(prefix),
            MediaStoreHelper.projectionFor(prefix), null, "_display_name ASC",
            "_data LIKE ? AND _data NOT LIKE ?", arrayOf("$path/%", "$path/%/%")) { ItemFactory.fromCursor(it, prefix) }
    }

    /** The media store's rows of the kind that the root [id] names ("audio_root", "video_root", "image_root"; all three for "media_root"). */
    fun mediaRootItems(helper: MediaStoreHelper, id: String, pageSize: Int): List<MediaItem> {
        // Any other id, "media_root" included, queries all three kinds.
        val prefixes = when (id) {
            "audio_root" -> listOf("audio_")
            "video_root" -> listOf("video_")
            "image_root" -> listOf("image_")
            else -> listOf("audio_", "video_", "image_")
        }
        // Each kind is capped at pageSize on its own, so all three kinds can give up to three
        // pages: pageSize 50 gives at most 150.
        return prefixes.flatMap { prefix ->
            query(pageSize, helper.context.contentResolver, MediaStoreHelper.uriFor(prefix),
                MediaStoreHelper.projectionFor(prefix), null, "date_modified DESC", null, null) { ItemFactory.fromCursor(it, prefix) }
        }
    }

    /** The documents of the storage root [rootId]. */
    fun rootItems(helper: MediaStoreHelper, rootId: String): List<MediaItem> {
        // The first cached root with this id that has a document id. If none matches, the list is
        // empty.
        val root = DocumentsApplication.getRootsCache().getAll().firstOrNull { it.rootId == rootId && it.documentId != null }
            ?: return emptyList()
        // A size of -1 lists every child of the root's top document.
        return storageItems(helper, "", DocumentsContract.buildDocumentUri(root.authority, root.documentId).toString(), -1, true)
    }

    /**
     * The documents of the folder [uriString]: its folders, to browse, and its audio, video and
     * image files, to play; at most [pageSize] of them (all for a negative size).
     */
    fun storageItems(helper: MediaStoreHelper, selection: String, uriString: String, pageSize: Int, allowLocalOnly: Boolean): List<MediaItem> {
        val folder = Uri.parse(uriString)
        // A uri with no authority, such as a bare path, gives an empty list.
        val authority = folder.authority ?: return emptyList()
        val children = DocumentsContract.buildChildDocumentsUri(authority, DocumentsContract.getDocumentId(folder))
        val items = ArrayList<MediaItem>()
        try {
            RootsRepository.query(helper.context, children)?.use { cursor ->
                val id = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                val name = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                val mime = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
                // Only kept rows count toward pageSize, so skipped files do not use up the page.
                while ((pageSize < 0 || items.size < pageSize) && cursor.moveToNext()) {
                    // A row with no MIME type becomes "" and is skipped.
                    val type = cursor.getString(mime) ?: ""
                    if (type == DocumentsContract.Document.MIME_TYPE_DIR || type.startsWith("audio/")
                        || type.startsWith("video/") || type.startsWith("image/")) {
                        val uri = DocumentsContract.buildDocumentUri(authority, cursor.getString(id))
                        items.add(ItemFactory.itemFromUri(helper.context, uri, cursor.getString(name) ?: "", null))
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged, and the documents gathered before it are returned.
            Log.e("MediaStoreHelper", "Error listing $folder", e)
        }
        return items
    }

    /** The item that [mediaId] names: a media store row ("audio_12"), or a document or file ("storage_…:uri", "media_…:path"). */
    fun findItem(helper: MediaStoreHelper, mediaId: String): MediaItem? {
        // A prefix counts only with a number after it. "audio_12" gives audio row 12, while
        // "audio_x" falls through to the storage and media checks.
        for (prefix in listOf("audio_", "video_", "image_")) {
            val id = mediaId.removePrefix(prefix).toLongOrNull()
            if (mediaId.startsWith(prefix) && id != null) return helper.getVolumeRootById(id, prefix)
        }
        return when {
            // Storage ids carry a uri, and media ids carry a file path, which is turned into a
            // file uri.
            mediaId.startsWith("storage_") -> helper.resolveItem(Uri.parse(MediaStoreHelper.parseHeader(mediaId, "storage_").second))
            mediaId.startsWith("media_") -> helper.resolveItem(Uri.fromFile(java.io.File(MediaStoreHelper.parseHeader(mediaId, "media_").second)))
            else -> null
        }
    }

    /** The audio, video and images whose names hold [query], from [offset], at most [limit]. */
    suspend fun search(helper: MediaStoreHelper, query: String, offset: Int, limit: Int): List<MediaItem> {
        // One signal serves all three searches, and nothing here cancels it.
        val signal = CancellationSignal()
        // Offset and limit apply to the joined list: audio, then video, then images. Offset 10
        // with limit 5 gives its 11th to 15th items. A negative offset or limit throws.
        return listOf("audio_root", "video_root", "image_root")
            .flatMap { helper.search(it, query, signal) }
            .drop(offset).take(limit)
    }
}
