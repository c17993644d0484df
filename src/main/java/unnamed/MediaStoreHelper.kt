/*
 * Builds the browse tree of a Media3 session from this app's storage roots and the platform media
 * store. It also resolves URIs and ids to MediaItems, searches, and picks the page of items to
 * play. Browse parents are string ids: fixed ones such as "home_root" or "audio_root", or a prefix
 * ("media_", "storage_", "root_") plus a "kind_:rest" part that parseHeader splits and
 * loadChildren dispatches on. Blocking lookups run on Dispatchers.IO and the session player is
 * read on Dispatchers.Main. The only state kept between calls is the item cache filled by
 * resolveItem and the once-computed media switch.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.setting.SettingsActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.util.ArrayList
import java.util.Locale

class MediaStoreHelper(val context: Context) {

    private val contentResolver: ContentResolver = context.contentResolver

    /**
     * Roots cache whose lists (authorityRoots, storage, external and extra roots) are read at call
     * time, so each root list reflects the cache when it is built.
     */
    private val volumes = DocumentsApplication.getRootsCache()
    /**
     * Computed once, on first read, then fixed for this helper's lifetime. It is true only when
     * the display-media setting is on and the media documents authority has an audio root. Later
     * setting changes do not reach getSectionHeaders, while loadRootsList reads the setting fresh
     * on every call.
     */
    private val mediaEnabled by lazy {
        val displayMedia = SettingsActivity.displayMedia()
        val list = volumes.authorityRoots.get("dev.seltadex.apps.anexplorer.media.documents")
        val hasMediaVolume = list.any { it.isAudio() }
        val mediaEnabled = displayMedia && hasMediaVolume
        mediaEnabled
    }
    /**
     * Keyed by the normalized URI string from resolveItem. Nothing in this class removes an entry,
     * so a cached item is returned for that key until the helper is discarded.
     */
    private val itemCache by lazy { java.util.concurrent.ConcurrentHashMap<String, MediaItem>() }

    /**
     * A null item is dropped without touching the cache, so a key is never mapped to null.
     */
    fun cacheItem(id: String, newItem: MediaItem?) {
        if (newItem == null) {
            return
        }
        val cache = itemCache
        cache.put(id, newItem)
    }

    /**
     * A storage root gives its path, or "" when the path is null, even if it has a summary. Any
     * other root gives its summary, or "" when that is null, and a null root gives "". Example: a
     * non-storage root with summary "Music" yields "Music".
     */
    fun getVolumeId(root: RootInfo?): String {
        if (root != null && root.isStorageRoot()) {
            val path = root.path ?: ""
            return path
        }
        if (root != null) {
            val path = root.summary
            if (path != null) {
                return path
            }
        }
        return ""
    }

    /**
     * The prefix picks both the media store table and its columns. Any other prefix returns null
     * from inside the when, before a query is made. The row's URI is the table URI with the id
     * appended, so id 42 with "audio_" reads row 42 of the audio table. Any exception is logged
     * and turned into null, so callers fall back to building the item another way.
     */
    fun getVolumeRootById(id: Long, prefix: String): MediaItem? {
        return try {
            val mediaUri: Uri = when (prefix) {
                "video_" -> videosUri
                "image_" -> imagesUri
                "audio_" -> audioUri
                else -> return null
            }
            val projection: Array<out String> = when (prefix) {
                "video_" -> videoProjection
                "image_" -> imageProjection
                "audio_" -> audioProjection
                else -> emptyArray<String>()
            }
            val documentUri = ContentUris.withAppendedId(mediaUri, id)
            // The spread copies the projection into the Array<String> that queryValue takes, and
            // each row found is turned into an item with the same prefix.
            val mediaItem = SessionConfigSerializer.queryValue(contentResolver, documentUri, arrayOf(*projection)) { cursor: Cursor ->
                ItemFactory.fromCursor(cursor, prefix)
            } as MediaItem?
            mediaItem
        } catch (e: Exception) {
            ErrorLogger.logError(e, false)
            null
        }
    }

    /**
     * Returns no items while media is disabled, otherwise exactly one item with id
     * "section_header_" and default-built metadata.
     */
    fun getSectionHeaders(): List<MediaItem> {
        val isEnabled = mediaEnabled
        if (!isEnabled) {
            return emptyList()
        }
        val header = ItemFactory.buildDocumentWithDefaults("", null, null, null, 0L, 0L, 0L, 0, false, false, null, 0)
        val sectionHeader = MediaItem.Builder()
            .setMediaId("section_header_")
            .setMediaMetadata(header)
            .build()
        return listOf(sectionHeader)
    }

    /**
     * The URI is normalized first, so differently written URIs that normalize alike share one
     * cache entry. A hit returns before any content resolver or file access.
     */
    fun resolveItem(uri: Uri): MediaItem {
        val cleanedUri = MediaHelper.normalizeUri(uri)
        val cacheKey = cleanedUri.toString()
        val cachedItem = itemCache.get(cacheKey)
        if (cachedItem != null) {
            return cachedItem
        }

        val resolvedItem: MediaItem

        // Audio is tested first, so a URI whose string has "/audio/" counts as audio whatever its
        // MIME type. Video comes next, then image. Each kind tries the media store row named by
        // the URI's last path segment and falls back to a URI-built item when that lookup gives
        // null.
        if (MediaHelper.isMediaUri(cleanedUri)) {
            val contentType = MediaHelper.getMimeType(context, cleanedUri)
            val isAudio = cleanedUri.toString().contains("/audio/") || contentType.startsWith("audio/")
            if (isAudio) {
                resolvedItem = getVolumeRootById(ContentUris.parseId(cleanedUri), "audio_") ?: createItemFromUri(cleanedUri)
            } else if (MediaHelper.isVideo(cleanedUri, contentType)) {
                resolvedItem = getVolumeRootById(ContentUris.parseId(cleanedUri), "video_") ?: createItemFromUri(cleanedUri)
            } else if (cleanedUri.toString().contains("/image/") || contentType.startsWith("image/")) {
                resolvedItem = getVolumeRootById(ContentUris.parseId(cleanedUri), "image_") ?: createItemFromUri(cleanedUri)
            } else {
                resolvedItem = createItemFromUri(cleanedUri)
            }
        } else if (cleanedUri.scheme == "content") {
            val isExternal = DocumentsContract.isDocumentUri(context, cleanedUri)
            if (isExternal) {
                resolvedItem = try {
                    val displayName = MediaHelper.getDisplayName(cleanedUri)
                    ItemFactory.itemFromUri(context, cleanedUri, displayName, null)
                } catch (e: Exception) {
                    createItemFromUri(cleanedUri)
                }
            } else {
                // The helper's path is used if it has one, else the URI's own path, else "". An
                // empty path yields a File that does not exist, which sends control to the
                // URI-based branch.
                val path = MediaHelper.getFilePath(cleanedUri) ?: cleanedUri.path ?: ""
                val file = File(path)
                if (file.exists()) {
                    resolvedItem = createItemFromFile(file)
                } else {
                    resolvedItem = try {
                        val displayName = MediaHelper.getDisplayName(cleanedUri)
                        ItemFactory.itemFromUri(context, cleanedUri, displayName, null)
                    } catch (e: Exception) {
                        createItemFromUri(cleanedUri)
                    }
                }
            }
        } else if (cleanedUri.scheme == "file") {
            val path = MediaHelper.getFilePath(cleanedUri) ?: cleanedUri.path ?: ""
            val file = File(path)
            if (file.exists()) {
                resolvedItem = createItemFromFile(file)
            } else {
                resolvedItem = createItemFromFile(File(cleanedUri.path ?: ""))
            }
        } else {
            // Any other scheme, or none, is built from the URI alone.
            resolvedItem = createItemFromUri(cleanedUri)
        }
        // Every branch's result is cached, including fallbacks, so a later call with the same key
        // returns this item even if the file or row changes.
        cacheItem(cacheKey, resolvedItem)
        return resolvedItem
    }

    /** The media store's rows in the folder at [path] of the kinds that [mimeFilter] names, at most [limit] (all for a negative one). */
    fun querySqlItems(path: String, mimeFilter: String?, limit: Int): List<MediaItem> =
        MediaLoaders.folderItems(this, path, mimeFilter ?: "image/*", limit)

    /** The files in the folder at [path] of the kinds that [mimeFilter] names, by name, at most [limit] (all for a negative one). */
    fun queryFolderItems(path: String, mimeFilter: String?, limit: Int): List<MediaItem> {
        val kind = (mimeFilter ?: "image/*").substringBefore('/')
        // listFiles returns null for a path that is not a readable directory, which yields an
        // empty list. Only plain files whose MIME type starts with the kind and a slash are kept,
        // ordered by lowercase name.
        val files = File(path).listFiles()?.filter { it.isFile && MediaHelper.getMimeType(context, Uri.fromFile(it)).startsWith("$kind/") }
            ?.sortedBy { it.name.lowercase() } ?: return emptyList()
        // A limit of 0 gives an empty list and a negative one gives every matching file.
        return (if (limit >= 0) files.take(limit) else files).map { createItemFromFile(it) }
    }

    /**
     * When building from the file URI throws, the item is rebuilt from the same URI with its
     * display name as the name. That second call has no catch, so its exceptions reach the caller.
     */
    fun createItemFromFile(file: File): MediaItem {
        return try {
            val uri: Uri = Uri.fromFile(file)
            val mediaItem = ItemFactory.itemFromUri(context, uri, file.name, null)
            mediaItem
        } catch (ex: Exception) {
            createItemFromUri(Uri.fromFile(file))
        }
    }

    /**
     * The display name from MediaHelper is passed as the name argument to itemFromUri. Nothing
     * here catches exceptions.
     */
    fun createItemFromUri(uri: Uri): MediaItem {
        val id = MediaHelper.getDisplayName(uri)
        val mediaItem = ItemFactory.itemFromUri(context, uri, id, null)
        return mediaItem
    }

    /**
     * The fixed roots built below share one argument pattern and differ in id, title string, the
     * subtitle slot, the icon name given to getMediaUri and the style bundle.
     */
    fun createRecentRoot(): MediaItem {
        return ItemFactory.createItem(
            "recent_root",
            context.getString(R.string.root_recent),
            null,
            20,
            0L,
            MediaHelper.getMediaUri(0L, "recent_folder"),
            singleItemStyleBundle,
            0
        )
    }

    fun createHomeRoot(): MediaItem {
        return ItemFactory.createItem(
            "home_root",
            context.getString(R.string.app_name),
            null,
            20,
            0L,
            MediaHelper.getMediaUri(0L, "home_folder"),
            singleItemStyleBundle,
            0
        )
    }

    /**
     * The subtitle is the volume id of the first audio root under the media documents authority.
     * With no such root, getVolumeId(null) makes it "".
     */
    fun createAudioRoot(): MediaItem {
        val volumeId = getVolumeId(volumes.authorityRoots.get("dev.seltadex.apps.anexplorer.media.documents").firstOrNull { it.isAudio() })
        val title = context.getString(R.string.root_audio)
        val mediaItem = ItemFactory.createItem(
            "audio_root",
            title,
            volumeId,
            20,
            0L,
            MediaHelper.getMediaUri(0L, "audio_folder"),
            singleItemStyleBundle,
            0
        )
        return mediaItem
    }

    fun createImagesRoot(): MediaItem {
        val volumeId = getVolumeId(volumes.authorityRoots.get("dev.seltadex.apps.anexplorer.media.documents").firstOrNull { it.isImages() })
        val title = context.getString(R.string.root_images)
        val mediaItem = ItemFactory.createItem(
            "image_root",
            title,
            volumeId,
            20,
            0L,
            MediaHelper.getMediaUri(0L, "image_folder"),
            singleItemStyleBundle,
            0
        )
        return mediaItem
    }

    fun createVideosRoot(): MediaItem {
        val volumeId = getVolumeId(volumes.authorityRoots.get("dev.seltadex.apps.anexplorer.media.documents").firstOrNull { it.isVideos() })
        val title = context.getString(R.string.root_videos)
        val mediaItem = ItemFactory.createItem(
            "video_root",
            title,
            volumeId,
            20,
            0L,
            MediaHelper.getMediaUri(0L, "video_folder"),
            singleItemStyleBundle,
            0
        )
        return mediaItem
    }

    /**
     * The subtitle is the plural queue-count string for count, and the caller's extras are
     * attached instead of the single-item style.
     */
    fun createPlaylistRoot(count: Int, extras: Bundle): MediaItem {
        val mediaItem = ItemFactory.createItem(
            "playlist_root",
            context.getString(R.string.root_playlist),
            context.resources.getQuantityString(R.plurals.queue_count, count, count),
            20,
            0L,
            MediaHelper.getMediaUri(0L, "playlist_folder"),
            extras,
            0
        )
        return mediaItem
    }

    /**
     * The id "root_" plus the root id is what loadChildren later routes to MediaLoaders.rootItems.
     * The icon key is the root's own icon, or its derived icon when that is 0. A key missing from
     * iconNames falls back to "storage_default_folder".
     */
    fun createVolumeRoot(volume: RootInfo, extras: Bundle): MediaItem {
        val docId = volume.rootId
        val title = volume.title
        val volumeId = getVolumeId(volume)
        val iconNames = MediaHelper.iconNames
        val icon = volume.icon
        val iconName = iconNames[if (icon != 0) icon else volume.derivedIcon]
        val mediaMetadata = MediaHelper.getMediaUri(0L, iconName ?: "storage_default_folder")
        val mediaItem = ItemFactory.createItem(
            "root_$docId",
            title,
            volumeId,
            20,
            0L,
            mediaMetadata,
            extras,
            0
        )
        return mediaItem
    }

    /**
     * Candidates are ordered: primary root, other storage roots, external roots, then extra roots.
     * Removing the primary root from the storage list keeps it from appearing twice. Roots with an
     * empty or null title are skipped.
     */
    suspend fun loadMediaRoots(loadContext: MediaSession): MutableList<MediaItem> {
        val roots = ArrayList<MediaItem>()
        val candidates = ArrayList<RootInfo>()
        val primaryRoot = volumes.getPrimaryRoot()
        val nonPrimary = volumes.getStorageRoots(false)
        if (primaryRoot != null) {
            candidates.add(primaryRoot)
            nonPrimary.remove(primaryRoot)
        }
        candidates.addAll(nonPrimary)
        candidates.addAll(volumes.getExternalRoots())
        candidates.addAll(volumes.getExtraRoots())
        val extras = gridItemStyleBundle
        val iterator = candidates.iterator()
        while (iterator.hasNext()) {
            val root = iterator.next()
            if (!TextUtils.isEmpty(root.title)) {
                val mediaItem = createVolumeRoot(root, extras)
                roots.add(mediaItem)
            }
        }
        // The session player is read on the main thread. The queue items are copied into a list so
        // their count can be used after leaving that thread.
        val queue = withContext(Dispatchers.Main) {
            List(loadContext.player.mediaItemCount) { loadContext.player.getMediaItemAt(it) }
        }
        val size = queue.size
        // A playlist root is appended only when the queue holds at least one item, and its count
        // is the queue size.
        if (size > 0) {
            val playlistRoot = createPlaylistRoot(size, extras)
            roots.add(playlistRoot)
        }
        return roots
    }

    /**
     * Volume and playlist roots come first. Then, only while the display-media setting is on, come
     * recent, audio, videos and images in that order.
     */
    suspend fun loadRootsList(loadContext: MediaSession): List<MediaItem> {
        val roots = ArrayList<MediaItem>()
        roots.addAll(loadMediaRoots(loadContext))
        val displayMedia = SettingsActivity.displayMedia()
        if (displayMedia) {
            val recentRoot = createRecentRoot()
            roots.add(recentRoot)
            val audioRoot = createAudioRoot()
            roots.add(audioRoot)
            val videosRoot = createVideosRoot()
            roots.add(videosRoot)
            val imagesRoot = createImagesRoot()
            roots.add(imagesRoot)
        }
        AppInstance.logEvent(Bundle(), "browse_media_home")
        return roots
    }

    /**
     * Fixed ids are matched first and return at once. Note that "root" yields only the home root
     * item, while "home_root" yields the full root list. "recent_root" merges all three kinds, and
     * "for_you_root" uses audio only.
     */
    suspend fun loadChildren(
        loadContext: MediaSession,
        parentId: String,
        allowLocalOnly: Boolean = true,
        pageSize: Int = 500
    ): List<MediaItem> {
        Log.i("MediaStoreHelper", "Loading children for $parentId (page 0, size $pageSize)")
        when (parentId) {
            "recent_root" -> return loadRecentMedia(20, false)
            "image_root", "video_root" -> return loadMediaRoot(parentId, pageSize)
            "root" -> return mutableListOf(createHomeRoot())
            "playlist_root" -> return withContext(Dispatchers.Main) {
                List(loadContext.player.mediaItemCount) { loadContext.player.getMediaItemAt(it) }
            }
            "for_you_root" -> return loadRecentMedia(20, true)
            "audio_root" -> return loadMediaRoot(parentId, pageSize)
            "media_root" -> return loadMediaRoot(parentId, pageSize)
            "home_root" -> return loadRootsList(loadContext)
        }
        if (parentId.startsWith("media_")) {
            val it = parseHeader(parentId, "media_")
            val prefix = it.first
            val id = it.second
            val mimeType = mimePrefixes.getValue(prefix ?: "audio_")
            return withContext(Dispatchers.IO) {
                MediaLoaders.folderItems(this@MediaStoreHelper, id, mimeType, pageSize)
            }
        } else if (parentId.startsWith("root_")) {
            val id = parentId.removePrefix("root_")
            return withContext(Dispatchers.IO) {
                MediaLoaders.rootItems(this@MediaStoreHelper, id)
            }
        } else if (parentId.startsWith("storage_")) {
            val it = parseHeader(parentId, "storage_")
            val prefix = it.first
            val id = it.second
            val replace = (prefix ?: "").removeSuffix("_")
            val name = "browse_media_$replace"
            AppInstance.logEvent(Bundle(), name)
            return withContext(Dispatchers.IO) {
                MediaLoaders.storageItems(this@MediaStoreHelper, "", id, pageSize, allowLocalOnly)
            }
        } else {
            val it = parseHeader(parentId, "")
            val mimeType = mimePrefixes.getValue(it.first ?: "audio_")
            val id = it.second
            return withContext(Dispatchers.IO) {
                MediaLoaders.folderItems(this@MediaStoreHelper, id, mimeType, pageSize)
            }
        }
    }

    /**
     * The item's own path is used when it is present. Otherwise the digits after the prefix are
     * read as a media store row id, as in "audio_42" giving 42, and that row's path is used. A
     * path with a parent folder gives "media_" plus prefix, colon and folder, such as
     * "media_audio_:/sdcard/Music". Anything else returns fallbackId.
     */
    fun getParentMediaId(item: MediaItem, prefix: String, fallbackId: String): String {
        var path = MediaFiles.getPath(item)
        if (path.length == 0) {
            val id = item.mediaId
            val mediaId = id.substringAfter(prefix, id).toLongOrNull()
            if (mediaId != null) {
                val found = getVolumeRootById(mediaId, prefix)
                path = if (found != null) MediaFiles.getPath(found) else ""
            }
        }
        if (path.length > 0) {
            val parent = File(path).parent
            if (parent != null) {
                return "media_$prefix:$parent"
            }
        }
        return fallbackId
    }

    /**
     * A browsable item plays its own children from startIndex. A playable item without a search
     * query plays among its siblings, starting at its own position. In any other case, or when no
     * items load, null is returned.
     */
    suspend fun loadChildrenPage(
        loadContext: MediaSession,
        parent: MediaItem,
        startIndex: Int,
        startPositionMs: Long
    ): MediaSession.MediaItemsWithStartPosition? {
        var items: List<MediaItem> = emptyList()
        var index = startIndex
        val parentId = parent.mediaId
        val linked = withContext(Dispatchers.IO) {
            MediaLoaders.findItem(this@MediaStoreHelper, parentId)
        }
        if (linked != null) {
            val id = linked.mediaId
            if (linked.mediaMetadata.isBrowsable == true) {
                // A browsable item is played from its own children.
                items = loadChildren(loadContext, id, false)
            } else if (linked.requestMetadata.searchQuery == null) {
                // The kind roots map to "root", which loadChildren answers with the home root
                // alone.
                val siblingsId: String? = when (id) {
                    "video_root", "image_root", "audio_root", "media_root" -> "root"
                    else -> when {
                        id.startsWith("audio_") -> getParentMediaId(linked, "audio_", "audio_root")
                        id.startsWith("video_") -> getParentMediaId(linked, "video_", "video_root")
                        id.startsWith("image_") -> getParentMediaId(linked, "image_", "image_root")
                        id.startsWith("media_") -> {
                            val header = parseHeader(id, "media_")
                            val folder = File(header.second).parent
                            val prefix = header.first ?: "audio_"
                            if (folder != null) "media_$prefix:$folder" else "media_root"
                        }
                        // A storage item's siblings come from the parent of its document URI,
                        // keeping the same prefix.
                        id.startsWith("storage_") -> {
                            val header = parseHeader(id, "storage_")
                            val prefix = header.first ?: "audio_"
                            val uri = Uri.parse(header.second)
                            "storage_$prefix:${MediaHelper.getParentUri(uri)}"
                        }
                        else -> null
                    }
                }
                if (siblingsId != null) {
                    val children = loadChildren(loadContext, siblingsId, false)
                    // Only the item being played is refreshed. If the refresh finds nothing, the
                    // listed child is kept as is.
                    items = children.map { child ->
                        if (child.mediaId == linked.mediaId) refreshItem(child) ?: child else child
                    }
                    // Match the exact id first, then the decoded storage document id.
                    var position = items.indexOfFirst { it.mediaId == id }
                    if (position == -1) {
                        val decoded = decodeStorageDocId(id)
                        position = items.indexOfFirst { decodeStorageDocId(it.mediaId) == decoded }
                        // With no match by either id, playback starts at the first sibling.
                        if (position == -1) {
                            position = 0
                        }
                    }
                    index = position
                }
            }
        }
        if (items.isNotEmpty()) {
            return MediaSession.MediaItemsWithStartPosition(items, index, startPositionMs)
        }
        return null
    }

    /**
     * The query is lowercased with the root locale and wrapped in % on both sides for a substring
     * LIKE. Audio matches the display-name column, artist or album, and images and videos match
     * the display name only. Results are sorted by name ascending with no limit (-1). Any other
     * root id gives an empty list.
     */
    suspend fun search(rootId: String, query: String, cancellationSignal: CancellationSignal): List<MediaItem> {
        val term = query.lowercase(Locale.ROOT)
        return when (rootId) {
            "audio_root" -> {
                val displayNameColumn = displayNameColumn
                val selection = "$displayNameColumn LIKE ? OR artist LIKE ? OR album LIKE ?"
                val selectionArgs = arrayOf("%$term%", "%$term%", "%$term%")
                val sortOrder = "$displayNameColumn ASC"
                queryMedia(audioUri, audioProjection, selection, selectionArgs, sortOrder, -1, cancellationSignal) { ctx, cursor ->
                    ItemFactory.fromCursor(cursor, "audio_")
                }
            }
            "image_root" -> {
                val selectionArgs = arrayOf("%$term%")
                queryMedia(imagesUri, imageProjection, "_display_name LIKE ?", selectionArgs, "_display_name ASC", -1, cancellationSignal) { ctx, cursor ->
                    ItemFactory.fromCursor(cursor, "image_")
                }
            }
            "video_root" -> {
                val selectionArgs = arrayOf("%$term%")
                queryMedia(videosUri, videoProjection, "_display_name LIKE ?", selectionArgs, "_display_name ASC", -1, cancellationSignal) { ctx, cursor ->
                    ItemFactory.fromCursor(cursor, "video_")
                }
            }
            else -> {
                emptyList()
            }
        }
    }

    /**
     * The fresh item's metadata is the base, and populate copies every non-null field of the given
     * item's metadata over it, so the caller's values win where they are set. The URI comes from
     * the fresh item and becomes null when it has no local configuration. An id that cannot be
     * found returns null.
     */
    suspend fun refreshItem(item: MediaItem): MediaItem? {
        val id = item.mediaId
        val freshItem = withContext(Dispatchers.IO) {
            MediaLoaders.findItem(this@MediaStoreHelper, id)
        } ?: return null
        val mediaMetadata = freshItem.mediaMetadata.buildUpon().populate(item.mediaMetadata).build()
        val builder = item.buildUpon()
        builder.setMediaMetadata(mediaMetadata)
        val localConfiguration = freshItem.localConfiguration
        builder.setUri(if (localConfiguration != null) localConfiguration.uri else null)
        return builder.build()
    }

    suspend fun loadMediaRoot(id: String, pageSize: Int): List<MediaItem> {
        return withContext(Dispatchers.IO) {
            MediaLoaders.mediaRootItems(this@MediaStoreHelper, id, pageSize)
        }
    }

    /**
     * The two-argument mapper is adapted to the cursor-only form by binding this helper's context.
     * The query runs on Dispatchers.IO and its rows are copied into a new list.
     */
    suspend fun queryMedia(
        uri: Uri,
        projection: Array<out String>,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: Int,
        cancellationSignal: CancellationSignal?,
        mapper: (Context, Cursor) -> MediaItem?
    ): List<MediaItem> {
        val items = ArrayList<MediaItem>()
        val rowMapper: (Cursor) -> MediaItem? = { cursor -> mapper(context, cursor) }
        val rows = withContext(Dispatchers.IO) {
            MediaLoaders.query(limit, contentResolver, uri, projection, cancellationSignal, sortOrder, selection, selectionArgs, rowMapper)
        }
        items.addAll(rows)
        return items
    }

    /**
     * Each kind is queried for its newest limit rows by date_added, and forYou skips video and
     * images. The merged list is re-sorted by dateModified and cut back to limit. Example: a limit
     * of 20 can read up to 60 rows and keeps 20.
     */
    suspend fun loadRecentMedia(limit: Int, forYou: Boolean): List<MediaItem> {
        val signal = CancellationSignal()
        val audioRecent = withContext(Dispatchers.IO) {
            MediaLoaders.query(limit, contentResolver, audioUri, audioProjection, signal, "date_added DESC", null, null) { cursor ->
                ItemFactory.fromCursor(cursor, "audio_")
            }
        }
        val videoRecent: List<MediaItem>
        val imageRecent: List<MediaItem>
        if (forYou) {
            videoRecent = emptyList()
            imageRecent = emptyList()
        } else {
            videoRecent = withContext(Dispatchers.IO) {
                MediaLoaders.query(limit, contentResolver, videosUri, videoProjection, signal, "date_added DESC", null, null) { cursor ->
                    ItemFactory.fromCursor(cursor, "video_")
                }
            }
            imageRecent = withContext(Dispatchers.IO) {
                MediaLoaders.query(limit, contentResolver, imagesUri, imageProjection, signal, "date_added DESC", null, null) { cursor ->
                    ItemFactory.fromCursor(cursor, "image_")
                }
            }
        }
        val label = if (forYou) "foryou" else "recent"
        val name = "browse_media_$label"
        AppInstance.logEvent(Bundle(), name)
        val query = audioRecent + videoRecent + imageRecent
        // With no media at all, the section header list, which is itself empty when media is
        // disabled.
        if (query.isEmpty()) {
            return getSectionHeaders()
        }
        return query.sortedByDescending { it.dateModified }.take(limit)
    }

    /**
     * Items with an id are refreshed and dropped when no longer found. An item with an empty id
     * and a search query expands into up to 500 search results from offset 0. An item with neither
     * is skipped.
     */
    suspend fun resolveAll(list: List<MediaItem>): List<MediaItem> {
        val collection = ArrayList<MediaItem>()
        val it = list.iterator()
        while (it.hasNext()) {
            val nextItem = it.next()
            if (nextItem.mediaId.length > 0) {
                val linked = refreshItem(nextItem)
                if (linked != null) {
                    collection.add(linked)
                }
            } else {
                val searchQuery = nextItem.requestMetadata.searchQuery ?: continue
                val value = withContext(Dispatchers.IO) {
                    MediaLoaders.search(this@MediaStoreHelper, searchQuery, 0, 500)
                }
                collection.addAll(value)
            }
        }
        return collection
    }

    companion object {
        /**
         * Tables on the external volume, shared by lookups, search and recent queries.
         */
        private val imagesUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        private val videosUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        private val audioUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

        private val imageProjection: Array<out String> = arrayOf("_id", "_display_name", "mime_type", "_data", "date_modified", "_size")
        private val videoProjection: Array<out String> = arrayOf("_id", "_display_name", "mime_type", "_data", "date_modified", "_size", "duration", "resolution")
        /**
         * Picks the column used for audio names in both the audio projection and the audio search
         * clause.
         */
        private val displayNameColumn = if (AndroidVersion.hasDisplayNameColumn()) "_display_name" else "title"
        private val audioProjection: Array<out String> = arrayOf("_id", displayNameColumn, "mime_type", "_data", "date_modified", "_size", "duration", "album", "artist")
        private val playlistProjection: Array<out String> = arrayOf("_id", "title", "mime_type", "_data", "date_modified", "_size")

        /**
         * Keys are the kind prefixes used inside ids. getValue on any other key throws
         * NoSuchElementException.
         */
        private val mimePrefixes = mapOf(
            "audio_" to "audio/*",
            "video_" to "video/*",
            "image_" to "image/*"
        )

        private val mimeTypes = arrayOf("audio/*", "video/*", "image/*")

        /** The media store table of the kind that a prefix names ("audio_", "video_", "image_"), and the columns its items are read from. */
        fun uriFor(prefix: String): Uri = when (prefix) {
            "audio_" -> audioUri
            "video_" -> videosUri
            else -> imagesUri
        }

        /**
         * As in uriFor, any prefix other than "audio_" or "video_", including an unknown one,
         * falls to the image table and columns.
         */
        fun projectionFor(prefix: String): Array<out String> = when (prefix) {
            "audio_" -> audioProjection
            "video_" -> videoProjection
            else -> imageProjection
        }

        /**
         * One Bundle instance is attached to every fixed root, so changing it would change them
         * all. Value 1 is the list style of this media browse hint.
         */
        private val singleItemStyleBundle = Bundle().apply {
            putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 1)
        }

        @JvmField
        val gridItemStyleBundle = Bundle().apply {
            putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 2)
        }

        /**
         * Splits "<prefix>:<rest>" after removing marker, at the first colon only, so colons inside
         * the rest (as in content URIs) survive. An empty prefix becomes null and a missing or
         * empty rest becomes "". Example: parseHeader("media_audio_:/sdcard/Music", "media_")
         * gives ("audio_", "/sdcard/Music"); parseHeader("media_", "media_") gives (null, "").
         */
        fun parseHeader(parent: String, marker: String): Pair<String?, String> {
            // Only a leading marker is removed. An id without it is split as it stands.
            val stripped = parent.removePrefix(marker)
            val input = stripped.split(":", limit = 2)
            var left: String? = input.getOrNull(0)
            if (left == null || left.length <= 0) {
                left = null
            }
            var right: String? = input.getOrNull(1)
            if (right != null) {
                if (right.length <= 0) {
                    right = null
                }
                if (right == null) {
                    right = ""
                }
            } else {
                right = ""
            }
            return Pair(left, right)
        }

        fun decodeStorageDocId(docId: String): String {
            val res = try {
                if (docId.startsWith("storage_") && docId.contains(":")) {
                    val rawPath = parseHeader(docId, "storage_").second
                    val uri = Uri.parse(rawPath)
                    val index = rawPath.indexOf("/document/")
                    if (index != -1) {
                        val docIdStart = index + "/document/".length
                        Uri.decode(rawPath.substring(docIdStart))
                    } else {
                        val last = uri.lastPathSegment
                        if (last != null) {
                            Uri.decode(last)
                        } else {
                            docId
                        }
                    }
                } else {
                    docId
                }
            } catch (e: Exception) {
                docId
            }
            return res
        }
    }
}
