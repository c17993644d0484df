/*
 * Connects a OneDrive account through Microsoft Graph and turns Graph item JSON into CloudFile
 * entries in parseItem. Each operation switches to the IO dispatcher and hands the work to
 * OneDriveFetchCoroutine with a kind number, to GraphUserFetch, or to GraphDriveOperation, then
 * casts the untyped result. openFile is the exception: it builds its own content request and
 * streams the reply through the inherited httpClient, which carries the account's tokens.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import java.io.InputStream
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** A OneDrive account, through Microsoft Graph: the cloud kind (5) of the merged CloudStorageAdapter. */
@Suppress("UNCHECKED_CAST")
class OneDriveClient(context: Context, requestCode: Int) : OAuthCloudClient(
    CloudAuthManager(context, requestCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        "https://auth.files-app.example/authentication",
        "https://login.microsoftonline.com/common/oauth2/v2.0/token",
        "https://login.microsoftonline.com/common/oauth2/v2.0/authorize",
        "https://login.microsoftonline.com/common/oauth2/v2.0/revoke",
        "https://graph.microsoft.com/Files.ReadWrite" + " offline_access", "cloud_onedrive"),
    "Bearer"
) {

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseItem(path: String?, json: JSONObject): CloudFile {
            // A non-empty path from the caller is used as given. Only a null or empty one is
            // rebuilt from parentReference.
            var parentPath = path
            val isFolder = json.has("folder")
            val name = json.getString("name")
            if (TextUtils.isEmpty(parentPath)) {
                val parentReference = json.optJSONObject("parentReference")
                parentPath = if (parentReference != null) {
                    val refPath = parentReference.optString("path")
                    if (refPath != null) {
                        // The part after "/root:" is used, or the whole path when that marker is
                        // absent. For "/drive/root:/Documents" and name "a.txt" this gives
                        // "/Documents", which gets a "/" and then the name, making
                        // "/Documents/a.txt". For "/drive/root:" it gives "" and then "/a.txt".
                        val relative = refPath.substringAfter("/root:", refPath)
                        (if (relative != "/" && !relative.endsWith("/")) relative + "/" else relative) + name
                    } else {
                        "/"
                    }
                } else {
                    "/"
                }
            }
            // Folders get the directory mime type; a file's type comes from its name's extension.
            val mimeType = if (isFolder) "vnd.android.document/directory" else ResultUtils.getMimeType(ResultUtils.getExtension(name))
            val id = json.getString("id")
            val itemName = json.getString("name")
            var modified = 0L
            // Folders report size 0, and a file missing "size" also gets 0.
            val size = if (isFolder) 0L else json.optLong("size", 0L)
            // getString throws JSONException when the key is absent, so an item without
            // lastModifiedDateTime fails to parse. A value that is not an ISO-8601 instant leaves
            // modified at 0.
            val modifiedText = json.getString("lastModifiedDateTime")
            try {
                modified = Instant.parse(modifiedText).toEpochMilli()
            } catch (e: Exception) {
            }
            val createdText = json.getString("createdDateTime")
            try {
                Instant.parse(createdText)
            } catch (e: Exception) {
            }
            json.optString("@microsoft.graph.downloadUrl")
            val thumbnails: JSONArray? = json.optJSONArray("thumbnails")
            if (thumbnails != null) {
                val thumbnail = thumbnails.optJSONObject(0)
                if (thumbnail != null) {
                    val medium = thumbnail.optJSONObject("medium")
                    if (medium != null) {
                        medium.optString("url")
                    }
                }
            }
            val parentReference = json.optJSONObject("parentReference")
            if (parentReference != null) {
                parentReference.optString("id")
            }
            // -1 stands for an unknown count: every file, and any folder whose "folder" object
            // lacks childCount.
            var childCount = -1
            if (isFolder) {
                val folder = json.optJSONObject("folder")
                if (folder != null) {
                    childCount = folder.optInt("childCount", -1)
                }
            }
            val file = json.optJSONObject("file")
            if (file != null) {
                val hashes = file.optJSONObject("hashes")
                if (hashes != null) {
                    hashes.optString("sha1Hash")
                }
            }
            // parentPath cannot be null here, because a null or empty value was replaced above.
            return CloudFile(id, itemName, parentPath!!, size, isFolder, modified, mimeType, childCount, "cloud_onedrive")
        }
    }

    /**
     * listFiles and listChildren differ only in the kind number handed to OneDriveFetchCoroutine.
     * Both run it on the IO dispatcher.
     */
    override suspend fun listFiles(path: String, sessionKey: String): Result<List<CloudFile>> =
        withContext(Dispatchers.IO) { OneDriveFetchCoroutine(path, this@OneDriveClient, 3)() as Result<List<CloudFile>> }

    override suspend fun getNode(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { OneDriveFetchCoroutine(path, this@OneDriveClient, 1)() as Result<CloudFile> }

    override suspend fun getQuota(): Result<StorageQuota> =
        withContext(Dispatchers.IO) { GraphUserFetch(this@OneDriveClient, 0).fetch() as Result<StorageQuota> }

    override suspend fun listChildren(path: String): Result<List<CloudFile>> =
        withContext(Dispatchers.IO) { OneDriveFetchCoroutine(path, this@OneDriveClient, 2)() as Result<List<CloudFile>> }

    override suspend fun openFile(path: String): InputStream =
        withContext(Dispatchers.IO) {
            val itemPath = path
            // When StringUtils.startsWith sees a leading "/", the item is addressed by path under
            // the drive root, with Uri.encode keeping the slashes. So "/My Docs/a.txt" becomes
            // root:/My%20Docs/a.txt:/content. Any other value is taken as an item id, so "ABC"
            // becomes items/ABC/content.
            val request = Request.Builder().url(if (StringUtils.startsWith(itemPath, "/", false)) "https://graph.microsoft.com/v1.0/me/drive/root:" + Uri.encode(itemPath, "/") + ":/content" else "https://graph.microsoft.com/v1.0/me/drive/items/" + itemPath + "/content").build()
            // The stream is opened on the IO dispatcher, but the caller reads it after withContext
            // returns.
            httpClient.openStream(request)
        }

    override suspend fun removeItem(path: String): Result<Any?> =
        withContext(Dispatchers.IO) { OneDriveFetchCoroutine(path, this@OneDriveClient, 0)() }

    /**
     * flowOn moves the upload's upstream work onto the IO dispatcher, while the collector keeps
     * its own context.
     */
    override fun streamFiles(path: String, file: ContentUriFile): Flow<Any?> {
        val source = uploadToOneDrive(file, path, this)
        return source.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike getQuota, a failure here is thrown rather than returned as a Result.
     */
    override suspend fun getAccountInfo(): UserProfile =
        withContext(Dispatchers.IO) { GraphUserFetch(this@OneDriveClient, 1).fetch().getOrThrow() as UserProfile }

    /**
     * GraphDriveOperation is told what to do by which constructor is called: one path here for a
     * new folder, and source plus destination for a move.
     */
    override suspend fun createFolder(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { GraphDriveOperation(path, this@OneDriveClient)() }

    override suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { GraphDriveOperation(sourcePath, destinationPath, this@OneDriveClient)() }
}
