package unnamed

import android.content.Context
import java.io.InputStream
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** A Dropbox account, through its HTTP API v2; files are addressed by their paths. */
@Suppress("UNCHECKED_CAST")
class DropboxClient(context: Context, requestCode: Int) : OAuthCloudClient(
    CloudAuthManager(context, requestCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        "https://auth.files-app.example/authentication",
        "https://api.dropboxapi.com/oauth2/token",
        "https://www.dropbox.com/oauth2/authorize",
        "https://api.dropboxapi.com/2/auth/token/revoke",
        "files.content.read files.content.write account_info.read", "cloud_dropbox"),
    "Bearer"
) {

    companion object {
        /** An entry of the API's answers: its ".tag" tells a folder from a file, path_display is its path. */
        @JvmStatic
        fun parseMetadata(json: JSONObject): CloudFile {
            val isFolder = json.getString(".tag") == "folder"
            val modified = json.optString("server_modified")
            return CloudFile(json.getString("id"), json.getString("name"), json.getString("path_display"),
                json.optLong("size"), isFolder, if (modified.isEmpty()) 0L else Instant.parse(modified).toEpochMilli(),
                null, 0, "cloud_dropbox")
        }
    }

    override suspend fun getAccountInfo(): UserProfile =
        withContext(Dispatchers.IO) { DropboxAccountFetchFunction(this@DropboxClient).getCurrentAccount().getOrThrow() }

    override suspend fun getQuota(): Result<StorageQuota> =
        withContext(Dispatchers.IO) { DropboxAccountFetchFunction(this@DropboxClient).getSpaceUsage() }

    override suspend fun createFolder(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { DropboxFileTask(0, this@DropboxClient, path)() as Result<CloudFile> }

    override suspend fun removeItem(path: String): Result<Any?> =
        withContext(Dispatchers.IO) { DropboxFileTask(1, this@DropboxClient, path)() }

    override suspend fun getNode(path: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { DropboxFileTask(2, this@DropboxClient, path)() as Result<CloudFile> }

    override suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { moveDropboxFile(this@DropboxClient, sourcePath, destinationPath) }

    /** The folder's entries; the root is the empty path. */
    override suspend fun listChildren(path: String): Result<List<CloudFile>> =
        withContext(Dispatchers.IO) {
            val body = JSONObject().put("path", if (path == "/") "" else path).toString()
            var request = Request.Builder()
                .url("https://api.dropboxapi.com/2/files/list_folder")
                .method("POST", body.toRequestBody("application/json".toMediaType()))
                .build()
            val files = ArrayList<CloudFile>()
            // While has_more is set, the rest of the folder comes from list_folder/continue with the answer's cursor.
            do {
                val json = httpClient.execute(request).mapCatching { json ->
                    val entries = json.getJSONArray("entries")
                    for (i in 0 until entries.length()) files.add(parseMetadata(entries.getJSONObject(i)))
                    json
                }.getOrElse { return@withContext Result.failure(it) }
                request = Request.Builder()
                    .url("https://api.dropboxapi.com/2/files/list_folder/continue")
                    .method("POST", JSONObject().put("cursor", json.optString("cursor")).toString().toRequestBody("application/json".toMediaType()))
                    .build()
            } while (json.optBoolean("has_more"))
            Result.success(files)
        }

    override suspend fun openFile(path: String): InputStream =
        withContext(Dispatchers.IO) {
            // The path travels as JSON in the Dropbox-API-Arg header, so JSONObject
            // handles quoting and escaping of the path; a header holds printable ASCII
            // only, so dropboxApiArg escapes the other characters as \uXXXX.
            val jsonObject = JSONObject()
            jsonObject.put("path", path)
            // The request is a POST with an empty body, since the argument is carried in
            // the header.
            val request = Request.Builder()
                .url("https://content.dropboxapi.com/2/files/download")
                .header("Dropbox-API-Arg", dropboxApiArg(jsonObject))
                .method("POST", "".toRequestBody(null))
                .build()
            httpClient.openStream(request)
        }

    override fun streamFiles(path: String, file: ContentUriFile): Flow<Any?> =
        uploadToDropbox(file, path, this).flowOn(Dispatchers.IO)
}

/** The JSON of a Dropbox-API-Arg header: a header takes printable ASCII only, so 0x7F and each character above it are escaped as \uXXXX. */
fun dropboxApiArg(json: JSONObject): String =
    json.toString().map { if (it.code >= 0x7F) "\\u%04x".format(it.code) else it.toString() }.joinToString("")

fun moveDropboxFile(client: DropboxClient, fromPath: String, toPath: String): Result<CloudFile> {
    val json = JSONObject()
    json.put("from_path", fromPath)
    json.put("to_path", toPath)
    json.put("allow_shared_folder", false)
    json.put("autorename", false)
    json.put("allow_ownership_transfer", false)
    val request = Request.Builder()
            .url("https://api.dropboxapi.com/2/files/move_v2")
            .method("POST", json.toString().toRequestBody("application/json".toMediaType()))
            .build()
    return client.httpClient.execute(request)
            .mapCatching { DropboxClient.parseMetadata(it.getJSONObject("metadata")) }
}

