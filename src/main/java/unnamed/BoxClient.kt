/*
 * Implements the cloud client for a Box account over its 2.0 REST API, with sign-in and tokens
 * handled by CloudAuthManager. Paths are turned into item ids by findEntry, starting from the root
 * folder "0", and its results are kept in pathCache. Each file operation runs a BoxFileRequest on
 * the IO dispatcher. moveBoxFile builds the JSON body of a PUT, and parseItem turns the answers
 * into CloudFile. Removing and moving clear pathCache, because cached paths may no longer hold
 * afterwards.
 */
package unnamed

import android.content.Context
import java.io.InputStream
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** A Box account, through its content API 2.0: a path is found by its folders' ids, from the root folder "0". */
@Suppress("UNCHECKED_CAST")
class BoxClient(context: Context, requestCode: Int) : OAuthCloudClient(
    CloudAuthManager(context, requestCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        "https://auth.files-app.example/authentication",
        "https://api.box.com/oauth2/token",
        "https://account.box.com/api/oauth2/authorize",
        "https://api.box.com/oauth2/revoke",
        "root_readwrite", "cloud_box"),
    "Bearer"
) {
    /**
     * Cache handed to findIn for path lookups and shared across threads; it is emptied after a
     * remove or move so stale paths are not used again.
     */
    val pathCache = ConcurrentHashMap<String, CloudFile>()

    /** The item at path, its folder listed to find it; null when there is none. */
    fun findEntry(path: String): CloudFile? =
        findIn(path, pathCache, CloudFile("0", "", "/", 0L, true, 0L, null, 0, "cloud_box")) { parent ->
            BoxFileRequest(3, this, parent).execute().getOrNull() as List<CloudFile>?
        }

    /** An item of the answers; its path is made from its folders above (path_collection), less the root. */
    fun parseItem(json: JSONObject): CloudFile {
        // The loop starts at 1 to skip the root folder, the first entry; e.g. entries [All Files,
        // Docs] and the name a.txt give /Docs/a.txt.
        val folders = json.getJSONObject("path_collection").getJSONArray("entries")
        val path = StringBuilder()
        for (i in 1 until folders.length()) path.append('/').append(folders.getJSONObject(i).getString("name"))
        path.append('/').append(json.getString("name"))
        // optString gives an empty string when modified_at is absent, which gives time 0;
        // otherwise the offset time is converted to epoch milliseconds.
        val modified = json.optString("modified_at")
        return CloudFile(json.getString("id"), json.getString("name"), path.toString(), json.optLong("size"),
            json.getString("type") == "folder", if (modified.isEmpty()) 0L else OffsetDateTime.parse(modified).toInstant().toEpochMilli(),
            null, 0, "cloud_box")
    }

    /** No account call in this client: the account is saved under the default title. */
    override suspend fun getAccountInfo(): UserProfile = UserProfile("", "", "")

    /**
     * The quota is not read for this account; callers get a failed result, not a thrown exception.
     */
    override suspend fun getQuota(): Result<StorageQuota> = Result.failure(UnsupportedOperationException())

    override suspend fun listChildren(path: String): Result<List<CloudFile>> =
        withContext(Dispatchers.IO) { BoxFileRequest(3, this@BoxClient, path).execute() as Result<List<CloudFile>> }

    override suspend fun createFolder(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { BoxFileRequest(0, this@BoxClient, path).execute() as Result<CloudFile> }

    override suspend fun removeItem(path: String): Result<Any?> =
        withContext(Dispatchers.IO) { BoxFileRequest(1, this@BoxClient, path).execute().also { pathCache.clear() } }

    override suspend fun getNode(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { BoxFileRequest(2, this@BoxClient, path).execute() as Result<CloudFile> }

    /**
     * moveBoxFile takes the destination before the source, so the arguments are swapped here on
     * purpose.
     */
    override suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { moveBoxFile(this@BoxClient, destinationPath, sourcePath).also { pathCache.clear() } }

    override suspend fun openFile(path: String): InputStream =
        withContext(Dispatchers.IO) {
            // The content URL needs the item id, so the path is resolved first; an unknown path
            // throws instead of returning a failed result.
            val entry = findEntry(path)
            if (entry == null) {
                throw Exception("Path not found: " + path)
            }
            val fileId = entry.id
            httpClient.openStream(Request.Builder().url("https://api.box.com/2.0/files/" + fileId + "/content").get().build())
        }

    /**
     * flowOn moves only the upload side of the flow to the IO dispatcher; collection stays in the
     * collector's own context.
     */
    override fun streamFiles(path: String, file: ContentUriFile): Flow<Any?> =
        uploadToBox(file, path, this).flowOn(Dispatchers.IO)
}

fun moveBoxFile(client: BoxClient, targetPath: String, sourcePath: String): Result<CloudFile> {
    val target = client.findEntry(targetPath)
    val source = client.findEntry(sourcePath)
    if (source == null) {
        val message = "Source path not found: " + sourcePath
        return Result.failure(Exception(message))
    }
    val fileId = source.id
    val trimmedTarget = targetPath.removeSuffix("/")
    val targetSlash = trimmedTarget.lastIndexOf("/")
    val targetParent = if (targetSlash <= 0) "/" else trimmedTarget.substring(0, targetSlash)
    val trimmedSource = sourcePath.removeSuffix("/")
    val sourceSlash = trimmedSource.lastIndexOf("/")
    val sameParent = targetParent.equals(if (sourceSlash <= 0) "/" else trimmedSource.substring(0, sourceSlash))
    val json = JSONObject()
    json.put("file_id", fileId)
    // Same parent means a rename, so only the new name is sent; otherwise the body carries the
    // target folder's id as new parent, or, when no folder is at the target, its parent's id and the new name.
    if (sameParent) {
        json.put("name", nameFromPath(targetPath))
    } else if (target != null && target.isDirectory) {
        val parent = JSONObject()
        parent.put("id", target.id)
        json.put("parent", parent)
    } else {
        // A top-level target uses the root id "0" without a lookup; any other parent folder must
        // already exist.
        val parentEntry = if (targetParent == "/") null else client.findEntry(targetParent)
        if (targetParent != "/" && parentEntry == null) {
            return Result.failure(Exception("Target folder not found: " + targetParent))
        }
        val parent = JSONObject()
        parent.put("id", parentEntry?.id ?: "0")
        json.put("parent", parent)
        json.put("name", nameFromPath(targetPath))
    }
    // Box keeps folders and files under separate collections, so the URL follows the source's
    // kind.
    val type = if (source.isDirectory) "folders" else "files"
    val request = Request.Builder()
            .url("https://api.box.com/2.0/" + type + "/" + fileId)
            .method("PUT", json.toString().toRequestBody("application/json".toMediaType()))
            .build()
    // A failed request passes through unchanged, and mapCatching also turns an unreadable answer
    // into a failure.
    return client.httpClient.execute(request).mapCatching { client.parseItem(it) }
}

