/*
 * Connects a pCloud account through its HTTP JSON API. Most operations run a CloudApiCall with a
 * kind number on the IO dispatcher and cast the result. removeItem and moveFile first find the
 * entry's numeric id through findEntry, which walks folder listings from root folder "0" and keeps
 * the hits in pathCache. After a delete or a rename they send the call through httpClient and
 * empty the cache, since paths cached under the old entry would no longer match.
 */
package unnamed

import android.content.Context
import java.io.FileNotFoundException
import java.io.InputStream
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/** A pCloud account, through its HTTP JSON API ([CloudApiCall]): a path is found by its folders' ids, from folder 0. */
@Suppress("UNCHECKED_CAST")
class PCloudConnection(context: Context, requestCode: Int) : OAuthCloudClient(
    CloudAuthManager(context, requestCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        "https://auth.files-app.example/authentication",
        "https://api.pcloud.com/oauth2_token",
        "https://my.pcloud.com/oauth2/authorize",
        "https://api.pcloud.com/logout",
        "", "cloud_pcloud"),
    "Bearer"
) {
    /**
     * Prefix of the URLs that removeItem and moveFile build by hand.
     */
    val baseUrl = "https://api.pcloud.com"

    /**
     * Maps a path, without its trailing "/", to its entry. findIn fills it. Because it is a
     * ConcurrentHashMap, calls running on different IO threads can share it.
     */
    val pathCache = ConcurrentHashMap<String, CloudFile>()

    /** The entry at path, its folder listed to find it; null when there is none. */
    fun findEntry(path: String): CloudFile? =
        findIn(path, pathCache, CloudFile("0", "", "/", 0L, true, 0L, null, 0, "cloud_pcloud")) { parent ->
            (CloudApiCall(3, this, parent)() as Result<List<CloudFile>>).getOrNull()
        }

    /** An entry's metadata: a folder's id is its folderid, a file's its fileid. */
    fun parseEntry(json: JSONObject): CloudFile {
        // An entry lacking "isfolder" counts as a file, and then getLong("fileid") throws when the
        // file id is missing too.
        val isFolder = json.optBoolean("isfolder")
        // optString yields "" for a missing date, which maps to time 0 below.
        val modified = json.optString("modified")
        // The numeric ids become strings, so folderid 12345 becomes "12345". Dates are parsed as
        // RFC 1123. No mime type is set, and the child count is 0.
        return CloudFile(if (isFolder) json.getLong("folderid").toString() else json.getLong("fileid").toString(),
            json.getString("name"), json.getString("path"), json.optLong("size"), isFolder,
            if (modified.isEmpty()) 0L else ZonedDateTime.parse(modified, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli(),
            null, 0, "cloud_pcloud")
    }

    /**
     * getOrThrow turns a failed fetch into an exception, unlike getQuota, which returns the
     * Result.
     */
    override suspend fun getAccountInfo(): UserProfile =
        withContext(Dispatchers.IO) { UserInfoFetch.fetchUserProfile(this@PCloudConnection).getOrThrow() }

    override suspend fun getQuota(): Result<StorageQuota> =
        withContext(Dispatchers.IO) { UserInfoFetch.fetchStorageQuota(this@PCloudConnection) }

    override suspend fun createFolder(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { CloudApiCall(0, this@PCloudConnection, path)() as Result<CloudFile> }

    override suspend fun getNode(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { CloudApiCall(1, this@PCloudConnection, path)() as Result<CloudFile> }

    /**
     * A null stream from the call becomes a FileNotFoundException naming the path.
     */
    override suspend fun openFile(path: String): InputStream =
        withContext(Dispatchers.IO) { CloudApiCall(2, this@PCloudConnection, path)() as InputStream? ?: throw FileNotFoundException(path) }

    override suspend fun listChildren(path: String): Result<List<CloudFile>> =
        withContext(Dispatchers.IO) { CloudApiCall(3, this@PCloudConnection, path)() as Result<List<CloudFile>> }

    /**
     * Same as listChildren except for the kind number passed to CloudApiCall.
     */
    override suspend fun listFiles(path: String, sessionKey: String): Result<List<CloudFile>> =
        withContext(Dispatchers.IO) { CloudApiCall(4, this@PCloudConnection, path)() as Result<List<CloudFile>> }

    /** A folder goes with all it holds. */
    override suspend fun removeItem(path: String): Result<Any?> = withContext(Dispatchers.IO) {
        // A path that no listing contains ends here as a failed Result, not an exception. "" or
        // "/" resolves to the root entry, id "0".
        val entry = findEntry(path) ?: return@withContext Result.failure(Exception("Path not found: $path"))
        // The id picks the call by entry kind: a file with id 42 gives baseUrl +
        // "/deletefile?fileid=42", and a folder uses deletefolderrecursive instead.
        val call = if (entry.isDirectory) "deletefolderrecursive?folderid=" else "deletefile?fileid="
        // The whole cache is emptied after the request, whatever its outcome, because a removed
        // folder's descendants may also be cached.
        httpClient.execute(Request.Builder().url(baseUrl + "/" + call + entry.id).build()).also { pathCache.clear() }
    }

    /** Renames in place: the new name is the destination's. */
    override suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile> = withContext(Dispatchers.IO) {
        // Only the last segment of destinationPath is used, so the entry keeps its folder.
        // "/a/b.txt" to "/c/d e.txt" sends toname=d+e.txt, as URLEncoder encodes a space as "+".
        val entry = findEntry(sourcePath) ?: return@withContext Result.failure(Exception("Path not found: $sourcePath"))
        val call = if (entry.isDirectory) "renamefolder?folderid=" else "renamefile?fileid="
        val url = baseUrl + "/" + call + entry.id + "&toname=" + java.net.URLEncoder.encode(nameFromPath(destinationPath), "UTF-8")
        // The cache is cleared before the request, so a failed rename also drops cached paths.
        pathCache.clear()
        // mapCatching turns a reply without "metadata", or one that fails to parse, into a failed
        // Result.
        httpClient.execute(Request.Builder().url(url).build()).mapCatching { parseEntry(it.getJSONObject("metadata")) }
    }

    /**
     * flowOn runs the upload's upstream work on the IO dispatcher.
     */
    override fun streamFiles(path: String, file: ContentUriFile): Flow<Any?> =
        uploadToFolderById(file, path, this).flowOn(Dispatchers.IO)
}
