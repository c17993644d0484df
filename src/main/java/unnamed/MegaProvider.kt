/*
 * Serves three separate roles, chosen by the constructor: a cloud storage provider, a multi-choice
 * selection helper for a list with an action mode, and a holder for two pairs of BigIntegers with
 * two factors and a count. The fields are untyped and read differently in each role, so each
 * method casts them to what its own constructor stored. In the provider role, lookups go through
 * findNode, which walks the node tree from the client's root and caches the result by normalized
 * path. listChildren fills both caches, and operations that change a node evict its path and its
 * parent's. In the selection role, checked positions, an optional id map, a listener and the
 * current ActionMode live in path, email, fileCache and nodeCache.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import android.util.SparseBooleanArray
import androidx.appcompat.view.ActionMode
import androidx.collection.LongSparseArray
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.cloud.CloudAuthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import java.io.InputStream
import java.math.BigInteger
import kotlin.math.max
import kotlin.math.min

/**
 * MEGA cloud storage provider.
 *
 * The other constructors reuse the same fields for the multi-choice state of a list
 * and for two BigInteger vectors with their factors.
 */
@Suppress("UNCHECKED_CAST")
class MegaProvider : CloudProvider {

    /**
     * Holds the application context in the provider role, the hosting activity in the selection
     * role, and the first value of v1 in the vector role.
     */
    @JvmField
    val context: Any?

    @JvmField
    var selectedCount: Int = 0

    /**
     * Holds the cloud client, the selection state or the second value of v1, depending on the
     * constructor, and is never reassigned afterwards.
     */
    @JvmField
    val client: Any?

    @JvmField
    var path: Any? = null

    /**
     * Holds the account email in the provider role. In the selection role it is a map from item id
     * to position, allocated only for stable ids and otherwise null, so readers cast it as
     * nullable. In the vector role it is the second value of v2.
     */
    @JvmField
    var email: Any? = null

    /**
     * In the provider role, CloudFile entries keyed by normalized path that expire after 60000 ms.
     * In the selection role it is read as the listener told of check changes. In the vector role
     * it is factor1.
     */
    @JvmField
    var fileCache: Any? = null

    /**
     * In the provider role, nodes keyed by normalized path that live 300000 ms, five times longer
     * than file entries. In the selection role, the active ActionMode or null. In the vector role,
     * factor2.
     */
    @JvmField
    var nodeCache: Any? = null

    /**
     * accountIndex is kept in selectedCount and later appears in every built file's stableId. Path
     * and email start empty until setPath or completeLogin fill them.
     */
    constructor(context: Context, accountIndex: Int) {
        this.context = context
        this.selectedCount = accountIndex
        this.client = MegaClient()
        path = ""
        email = ""
        fileCache = TimedCache<String, CloudFile>(60000L)
        nodeCache = TimedCache<String, MegaNode>(300000L)
    }

    /**
     * Registers an adapter observer on the state and starts with no checked positions. The caches
     * are not set, so no action mode exists until ensureActionMode starts one.
     */
    constructor(activity: DocumentsActivity, selectionState: SelectionState) {
        selectedCount = 0
        this.context = activity
        this.client = selectionState
        selectionState.registerObserver(MegaHolderAdapter(0, this))
        path = SparseBooleanArray(0)
        if (selectionState.hasStableIds) {
            email = LongSparseArray<Int>(0)
        }
    }

    /**
     * Both arrays are checked before any field is assigned, so a bad argument throws
     * IllegalArgumentException and no object is built.
     */
    constructor(
        v1: Array<BigInteger?>,
        v2: Array<BigInteger?>,
        factor1: BigInteger,
        factor2: BigInteger,
        count: Int
    ) {
        requirePair(v1, "v1")
        requirePair(v2, "v2")
        context = v1[0]
        client = v1[1]
        path = v2[0]
        email = v2[1]
        fileCache = factor1
        nodeCache = factor2
        selectedCount = count
    }

    companion object {
        @JvmStatic
        fun requirePair(values: Array<BigInteger?>, name: String) {
            if (values.size == 2 && values[0] != null && values[1] != null) {
                return
            }
            throw IllegalArgumentException("'$name' must consist of exactly 2 (non-null) values")
        }

        /**
         * Returns the text before the last slash, or an empty string when there is none. For
         * example, "a/b/c" gives "a/b" and "a" gives "", which callers treat as the root.
         */
        @JvmStatic
        fun parentPath(path: String): String =
            path.substringBeforeLast("/", "")

        /**
         * Trims whitespace, then strips one leading slash and all trailing slashes. For example, "
         * /a/b// " gives "a/b", while "" and "/" both give "" for the root.
         */
        @JvmStatic
        fun normalizePath(path: String): String {
            val normalized = path.trim()

            return when {
                normalized.isEmpty() -> ""

                normalized == "/" -> ""

                else -> normalized.removePrefix("/").trimEnd('/')
            }
        }
    }

    /**
     * Builds the profile from the stored email alone. substringBefore returns the whole string
     * when there is no @, so such an email becomes its own username.
     */
    override suspend fun getAccountInfo(): UserProfile {
        val email = this.email as String
        val username = email.substringBefore("@")
        return UserProfile(email, username, email)
    }

    override fun currentPath(): String = path as String

    /**
     * Joins email and session as "email|session" only when both are set, so setPath can split them
     * again at the first bar. Otherwise the bare session value is returned.
     */
    override val sessionKey: String
        get() = if ((email as String).isNotEmpty() && (path as String).isNotEmpty()) {
            "$email|$path"
        } else {
            path as String
        }

    /**
     * Splits at the first bar, so "a|b|c" gives email "a" and session "b|c". A value without a bar
     * keeps the previous email, and empty input changes nothing. Resuming the session is handed to
     * BackgroundTasks rather than awaited here.
     */
    override fun setPath(value: String) {
        if (value.isEmpty()) return

        val processedValue = if (value.indexOf('|') >= 0) {
            val emailEndIndex = value.indexOf('|')
            email = value.substring(0, emailEndIndex)
            value.substring(emailEndIndex + 1)
        } else {
            value
        }

        path = processedValue
        BackgroundTasks.execute {
            (client as MegaClient).resumeSession(processedValue)
        }
    }

    /**
     * Free space is derived as total minus used, so 100 total and 30 used give 70. Any client
     * exception becomes a failed Result.
     */
    override suspend fun getQuota(): Result<StorageQuota> {
        return try {
            val storage = (client as MegaClient).getStorage()
            val total = storage.total
            val used = storage.used
            Result.success(StorageQuota(total, used, total - used))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The last segment of the normalized path is the new folder's name and the rest is its parent,
     * so "docs/new" creates "new" under "docs". The parent's cached entry is then dropped so a
     * later lookup rebuilds it.
     */
    override suspend fun createFolder(path: String): Result<CloudFile> {
        return try {
            val normalizedPath = normalizePath(path)
            val parentPath = parentPath(normalizedPath)
            val folderName = normalizedPath.substringAfterLast('/')

            val parentNode = getNodeOrRoot(parentPath)
                ?: return Result.failure(IllegalStateException("Parent not found"))

            val newFolder = (client as MegaClient).createFolder(parentNode, folderName)
            (fileCache as TimedCache<String, CloudFile>).remove(parentPath)

            Result.success(buildFile(newFolder, normalizedPath))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun listFiles(
        path: String,
        sessionKey: String
    ): Result<List<CloudFile>> {
        return listChildren(path)
    }

    /**
     * Finds the source by walking the tree, moves it under the destination's parent, then renames
     * it to the destination's last segment.
     */
    override suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile> {
        val megaClient = client as MegaClient
        return try {
            val normalizedSource = normalizePath(sourcePath)
            val normalizedDest = normalizePath(destinationPath)
            val destParentPath = parentPath(normalizedDest)
            val destFolderPath = parentPath(normalizedDest)

            val sourceNode = findNode(normalizedSource)
                ?: return Result.failure(IllegalStateException("Source not found: $sourcePath"))

            val destName = normalizedDest.substringAfterLast('/')

            val destParentNode = getNodeOrRoot(parentPath(normalizedDest))
                ?: return Result.failure(IllegalStateException("Destination parent not found"))

            megaClient.moveNode(sourceNode, destParentNode)

            // Same folder: only the name changes; otherwise move again and rename if needed
            if (destParentPath == destFolderPath) {
                megaClient.renameNode(sourceNode, destName)
            } else {
                val destParent = getNodeOrRoot(destFolderPath)
                    ?: return Result.failure(
                        IllegalStateException("Destination parent not found: $destFolderPath")
                    )
                megaClient.moveNode(sourceNode, destParent)

                if (sourceNode.name != destName) {
                    megaClient.renameNode(sourceNode, destName)
                }
            }

            // Evicts the file entries for both parent paths and the source, plus the source's node
            // entry, so later lookups at the old location walk the tree again.
            val files = fileCache as TimedCache<String, CloudFile>
            files.remove(destParentPath)
            files.remove(destFolderPath)
            files.remove(normalizedSource)
            (nodeCache as TimedCache<String, MegaNode>).remove(normalizedSource)
            Result.success(buildFile(sourceNode, normalizedDest))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Emits one listing on the IO dispatcher and completes. A failed listing is rethrown inside
     * the flow instead of being returned as a Result.
     */
    override fun streamFiles(path: String, file: ContentUriFile): Flow<List<CloudFile>> {
        return flow {
            emit(listChildren(path).getOrThrow())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A cached CloudFile is returned without calling the client. On a miss, the node is found,
     * converted, and stored in both caches under the normalized path.
     */
    override suspend fun getNode(path: String): Result<CloudFile> {
        val normalizedPath = normalizePath(path)
        val files = fileCache as TimedCache<String, CloudFile>

        files.get(normalizedPath)?.let { return Result.success(it) }

        return try {
            val node = findNode(normalizedPath)
                ?: return Result.failure(IllegalStateException("Node not found: $path"))
            val file = buildFile(node, normalizedPath)

            files.put(normalizedPath, file)
            (nodeCache as TimedCache<String, MegaNode>).put(normalizedPath, node)
            Result.success(file)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Refreshes the node through the client, then evicts it from the caches the same way a removal
     * does.
     */
    override suspend fun refreshNode(sourcePath: String): Result<Unit> =
        forgetNode(sourcePath) { (client as MegaClient).refreshNode(it) }

    /** The node goes, and with it the parent's listing, as after a refresh. */
    override suspend fun removeItem(path: String): Result<Any?> =
        forgetNode(path) { (client as MegaClient).remove(it) }

    /** Runs [action] on the node at [sourcePath], then drops the node from the caches. */
    private fun forgetNode(sourcePath: String, action: (MegaNode) -> Unit): Result<Unit> {
        // The action runs before any eviction, so if the client throws, the caches stay as they
        // were and the exception is returned as a failure.
        val files = fileCache as TimedCache<String, CloudFile>
        return try {
            val normalizedPath = normalizePath(sourcePath)
            val node = findNode(normalizedPath)
                ?: return Result.failure(IllegalStateException("Node not found: $sourcePath"))

            action(node)

            // The parent's listing is invalidated too, because its cached child entries may no
            // longer match the node.
            files.remove(parentPath(normalizedPath))
            files.remove(normalizedPath)
            (nodeCache as TimedCache<String, MegaNode>).remove(normalizedPath)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Opens the authentication activity with a fixed service type and USE_WEBVIEW set to false.
     * completeLogin expects an intent whose data carries a code query parameter.
     */
    override fun startLogin() {
        val context = this.context as Context
        val intent = Intent(context, CloudAuthActivity::class.java).apply {
            putExtra("AUTH_URL", "https://g.api.mega.co.nz")
            putExtra("REDIRECT_URL", "https://auth.app.example/authentication")
            putExtra("SERVICE_TYPE", "cloud_mega")
            putExtra("USE_WEBVIEW", false)
        }
        context.startActivity(intent)
    }

    /**
     * The code parameter is Base64 text of a JSON object with email and password fields. After
     * login, the client's session key goes into path and the email into email, and the two
     * together make up sessionKey.
     */
    override suspend fun completeLogin(intent: Intent): Result<Unit> {
        val megaClient = client as MegaClient
        val code = intent.data?.getQueryParameter("code")
            ?: return Result.failure(IllegalArgumentException("Missing auth code"))

        return try {
            val json = String(Base64.decode(code, Base64.NO_WRAP))
            val credentials = JSONObject(json)
            val email = credentials.getString("email")
            val password = credentials.getString("password")

            megaClient.login(email, password)

            val sessionKey = megaClient.getSessionKey()
                ?: return Result.failure(IllegalStateException("Failed to obtain MEGA session key"))

            // Store credentials for the session
            this.path = sessionKey
            this.email = email
            Result.success(Unit)
        } catch (e: Exception) {
            // path and email are assigned only after every earlier step succeeds, so a failed
            // login leaves the previous session values in place.
            ErrorLogger.logError(e, false)
            Result.failure(e)
        }
    }

    /**
     * Passes the raw, unnormalized path to ContentStream together with this provider.
     */
    override suspend fun openFile(path: String): InputStream {
        return ContentStream(this, path)
    }

    /**
     * Keys of a SparseBooleanArray are sorted, so the first and last keys bound every stored
     * position, and one range notification covers them all. For example, checked 3 and 7 notify 5
     * items starting at 3. The action mode is finished afterwards.
     */
    fun clearSelection() {
        if (selectedCount <= 0) return
        val selectedItems = path as SparseBooleanArray
        val firstPosition = selectedItems.keyAt(0)
        val lastPosition = selectedItems.keyAt(selectedItems.size() - 1)
        selectedItems.clear()
        (email as LongSparseArray<Int>?)?.clear()
        selectedCount = 0
        (client as SelectionState).observable.notifyItemRangeChanged(
            firstPosition,
            lastPosition - firstPosition + 1,
            null
        )
        finishActionMode()
    }

    /**
     * Reconciles the selection after the list changed. With no items, everything is cleared. With
     * an id map, each id is looked for at its stored position and then within 20 positions either
     * side. Without a map, positions at or past the new item count are dropped.
     */
    fun syncSelection() {
        val state = client as SelectionState
        if (selectedCount == 0) return
        val itemCount = state.itemCount
        var hasMissingSelection = true
        val selectedItems = path as SparseBooleanArray
        if (itemCount == 0) {
            // All items were removed
            selectedItems.clear()
            (email as LongSparseArray<Int>?)?.clear()
            selectedCount = 0
        } else {
            val loader = email as LongSparseArray<Int>?
            if (loader != null) {
                selectedItems.clear()
                hasMissingSelection = false
                var i = 0
                outer@ while (i < loader.size()) {
                    val id = loader.keyAt(i)
                    val position = loader.valueAt(i) as Int
                    // Ids are the positions at which items were checked, so an id matches a slot
                    // only when the two numbers are equal. For example, id 5 stored at 5 is kept
                    // while 5 < itemCount.
                    if (position < itemCount && id == position.toLong()) {
                        // Item is still at the same position
                        selectedItems.put(position, true)
                    } else {
                        // May have moved, search for it
                        var j = max(0, position - 20)
                        // The search window is clamped to the list: position 30 with 40 items
                        // scans 10 through 39.
                        val end = min(position + 20, itemCount)
                        while (j < end) {
                            if (id == j.toLong()) {
                                selectedItems.put(j, true)
                                // Stores the position where the id was found so the entry points
                                // there afterwards.
                                loader.setValueAt(i, j)
                                i++
                                continue@outer
                            }
                            j++
                        }
                        // No longer selected
                        loader.remove(id)
                        // Removing an entry shifts later entries down by one. Stepping i back
                        // cancels the increment at the end of the loop, so the entry now at i is
                        // not skipped.
                        i--
                        selectedCount--
                        val actionModeHandler = nodeCache as ActionMode?
                        if (actionModeHandler != null) {
                            (fileCache as MegaListener?)?.onItemCheckedStateChanged(
                                actionModeHandler,
                                position,
                                id,
                                false
                            )
                        }
                        hasMissingSelection = true
                    }
                    i++
                }
            } else {
                hasMissingSelection = false
                // Remove selections outside items
                var i = selectedItems.size() - 1
                // Scans from the largest key down and stops at the first key inside the list. Only
                // entries whose value is true lower the count, because unchecked positions are
                // stored as false.
                while (i >= 0 && selectedItems.keyAt(i) >= itemCount) {
                    if (selectedItems.valueAt(i)) {
                        selectedCount--
                        hasMissingSelection = true
                    }
                    selectedItems.delete(selectedItems.keyAt(i))
                    i--
                }
            }
        }
        // If anything was dropped, the action mode is finished when no selection remains, or
        // redrawn otherwise.
        if (hasMissingSelection) {
            val actionModeHandler = nodeCache as ActionMode?
            if (actionModeHandler != null) {
                if (selectedCount == 0) {
                    finishActionMode()
                } else {
                    actionModeHandler.invalidate()
                }
            }
        }
    }

    /**
     * Without the drawer flag, the first call starts a support action mode through the activity,
     * using the listener as its callbacks, and only logs when there is no listener. With the
     * drawer flag, this method never starts a mode.
     */
    fun ensureActionMode() {
        val drawerMode = FeatureFlags.current.useActionDrawer()
        val actionMode = nodeCache as ActionMode?
        if (drawerMode) {
            if (actionMode == null && (fileCache as MegaListener?) != null) {
                Log.w("MultiChoiceHelper", "No action drawer menu available, skipping action mode")
                return
            }
        } else if (actionMode == null) {
            val callbacks = fileCache as MegaListener?
            if (callbacks == null) {
                Log.i("MultiChoiceHelper", "No callback set")
                return
            }
            nodeCache = (context as DocumentsActivity).startSupportActionMode(callbacks)
        }
    }

    /**
     * The action mode is ensured before checking so the listener below has a mode to report to.
     * Unchecked positions are stored as false rather than deleted. The count, id map and listener
     * change only when the state actually flips, so repeating the same value changes nothing but
     * the put.
     */
    fun setItemChecked(position: Int, checked: Boolean, isDragging: Boolean) {
        val state = client as SelectionState
        if (checked) {
            ensureActionMode()
        }

        val selectedItems = path as SparseBooleanArray
        val isSelected = selectedItems.get(position)
        selectedItems.put(position, checked)

        if (isSelected != checked) {
            val id = position.toLong()
            val loader = email as LongSparseArray<Int>?
            if (loader != null) {
                if (checked) {
                    loader.put(id, position)
                } else {
                    loader.remove(id)
                }
            }

            selectedCount += if (checked) 1 else -1

            // Only drag-driven changes notify the adapter, and only for that one row.
            if (isDragging) {
                state.observable.notifyItemRangeChanged(position, 1, null)
            }

            val handler = nodeCache as ActionMode?
            if (handler != null) {
                (fileCache as MegaListener).onItemCheckedStateChanged(handler, position, id, checked)
                // Unchecking the last selected item ends the action mode.
                if (selectedCount == 0) {
                    finishActionMode()
                }
            }
        }
    }

    /**
     * nodeCache is reset to null after finishing only when the drawer flag is on.
     */
    fun finishActionMode() {
        val handler = nodeCache as ActionMode?
        if (handler != null) {
            handler.finish()
            if (FeatureFlags.current.useActionDrawer()) {
                nodeCache = null
            }
        }
    }

    /**
     * Only nodes whose type is not 1 get a thumbnail; buildFile treats type 1 as a folder. A
     * missing node or any exception gives null.
     */
    override suspend fun getThumbnail(path: String): Any? {
        try {
            val node = findNode(normalizePath(path))
            if (node != null && node.type != 1) {
                val fileSize = node.size
                val maxMemory = Runtime.getRuntime().maxMemory()
                val memoryRunTime = Runtime.getRuntime()
                val memoryUsage =
                    (memoryRunTime.totalMemory() - memoryRunTime.freeMemory()).toDouble() / memoryRunTime.maxMemory()

                // Larger files and higher memory use get a smaller size
                val baseSize = when {
                    fileSize > 104857600L || memoryUsage > 0.8 -> 4096.0
                    fileSize > 10485760L || memoryUsage > 0.6 -> 8192.0
                    fileSize > 1048576L || memoryUsage > 0.4 -> 16384.0
                    fileSize > 0L || memoryUsage > 0.2 -> 32768.0
                    else -> 4096.0
                }

                // The multiplier comes from the heap limit. A 256 MB limit fails the <256 MB test
                // and gets 2.5, so a base of 16384 becomes 40960.
                val memoryMultiplier = when {
                    maxMemory < 64L * 1024 * 1024 -> 0.75
                    maxMemory < 128L * 1024 * 1024 -> 1.0
                    maxMemory < 256L * 1024 * 1024 -> 1.25
                    maxMemory < 512L * 1024 * 1024 -> 2.5
                    else -> 1.5
                }

                val adjustedSize = (baseSize * memoryMultiplier).toInt()
                return ThumbnailLoader.load(adjustedSize) {
                    (client as MegaClient).download(node)
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * An empty path lists the root directly; otherwise the node comes from findNode. Each child's
     * path appends its name, with no leading slash at the top level ("docs", then "docs/a"), which
     * matches normalizePath's form. Both caches are filled, so later getNode calls on children hit
     * the cache.
     */
    override suspend fun listChildren(path: String): Result<List<CloudFile>> {
        val megaClient = client as MegaClient
        return try {
            val normalizedPath = normalizePath(path)
            val node = if (normalizedPath.isEmpty()) {
                megaClient.root.value as MegaNode?
            } else {
                findNode(normalizedPath)
            } ?: return Result.failure(IllegalStateException("Node not found: $path"))

            val children = node.children.map { childNode ->
                val childPath = if (normalizedPath.isEmpty()) {
                    childNode.name
                } else {
                    "$normalizedPath/${childNode.name}"
                }

                val file = buildFile(childNode, childPath)
                (fileCache as TimedCache<String, CloudFile>).put(childPath, file)
                (nodeCache as TimedCache<String, MegaNode>).put(childPath, childNode)

                file
            }

            Result.success(children)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Stored paths have no leading slash and gain one here, so "docs/a" becomes "/docs/a" and the
     * root "" becomes "/", which always counts as a directory. Folders report size 0, and stableId
     * uses selectedCount, which holds the account index in this role.
     */
    fun buildFile(node: MegaNode, path: String): CloudFile {
        val normalizedPath = "/" + path
        val isDirectory = normalizedPath == "/" || node.type == 1

        val displayPath = if (normalizedPath.isEmpty()) "/" else normalizedPath
        return CloudFile(
            id = displayPath,
            name = node.name,
            path = normalizedPath,
            size = if (node.type == 1) 0L else node.size,
            isDirectory = isDirectory,
            lastModified = node.modified.toMillis(),
            thumbnailUri = null,
            size2 = 0,
            stableId = "cloud_mega_$selectedCount"
        )
    }

    /**
     * The root is read fresh from the client and never cached. Other paths check the node cache
     * first, or else walk from the root, taking at each segment the first child with that name.
     * Empty segments are skipped, but the cache key is the path exactly as given.
     */
    fun findNode(path: String): MegaNode? {
        val cache = nodeCache as TimedCache<String, MegaNode>
        val root = (client as MegaClient).root

        if (path.isEmpty() || path == "/") {
            return root.value as MegaNode?
        }

        cache.get(path)?.let { return it }

        val segments = path.split("/").filter { it.isNotEmpty() }
        var current = root.value as MegaNode? ?: return null

        for (segment in segments) {
            current = current.children.find {
                it.name == segment
            } ?: return null  // Return null if segment not found
        }

        cache.put(path, current)
        return current
    }

    /**
     * Used for parent lookups, where parentPath yields "" for top-level items, so those resolve to
     * the client's root.
     */
    fun getNodeOrRoot(path: String): MegaNode? {
        return if (path.isEmpty()) {
            (client as MegaClient).root.value as MegaNode?
        } else {
            findNode(path)
        }
    }
}
