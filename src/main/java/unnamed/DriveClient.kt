package unnamed

import android.content.Context
import dev.seltadex.apps.anexplorer.DocumentsApplication
import java.io.InputStream
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** A Google Drive account, through the Drive API v3: a path is found by its folders' ids, from "root". */
@Suppress("UNCHECKED_CAST")
class DriveClient(context: Context, requestCode: Int) : OAuthCloudClient(
    CloudAuthManager(context, requestCode, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        "https://auth.files-app.example/authentication",
        "https://oauth2.googleapis.com/token",
        "https://accounts.google.com/o/oauth2/v2/auth",
        "https://oauth2.googleapis.com/revoke",
        "https://www.googleapis.com/auth/drive", "cloud_gdrive"),
    "Bearer"
) {
    /**
     * Entries by path, handed to findIn by findEntry; deleteDriveFile and renameDriveFile remove a
     * path once their request succeeds.
     */
    val pathCache = ConcurrentHashMap<String, CloudFile>()
    /**
     * Entries by Drive id, filled from each listing findEntry triggers.
     */
    val idCache = ConcurrentHashMap<String, CloudFile>()

    /** A file of the answers, under the folder at parentPath. */
    fun toDocument(json: JSONObject, parentPath: String): CloudFile {
        // modifiedTime is an RFC 3339 timestamp turned into epoch milliseconds, and its absence
        // gives 0. A folder has no size, hence the "0" default. The path drops a trailing slash
        // from the parent before adding the name, so parent "/" gives "/a.txt" and parent "/docs/"
        // gives "/docs/a.txt".
        val modified = json.optString("modifiedTime")
        return CloudFile(json.getString("id"), json.getString("name"), parentPath.removeSuffix("/") + "/" + json.getString("name"),
            json.optString("size", "0").toLong(), json.optString("mimeType") == FOLDER,
            if (modified.isEmpty()) 0L else Instant.parse(modified).toEpochMilli(), json.optString("mimeType"), 0, "cloud_gdrive")
    }

    /** The file at path, its folder listed to find it; null when there is none. */
    fun findEntry(path: String): CloudFile? =
        findIn(path, pathCache, CloudFile("root", "", "/", 0L, true, 0L, FOLDER, 0, "cloud_gdrive")) { parent ->
            list(parent).getOrNull()?.onEach { idCache[it.id] = it }
        }

    /**
     * The query needs the folder's id, so a path that doesn't resolve fails before any request.
     */
    private fun list(path: String): Result<List<CloudFile>> {
        val folder = findEntry(path) ?: return Result.failure(Exception("Path not found: " + path))
        val all = ArrayList<CloudFile>()
        var pageToken: String? = null
        do {
            val url = "https://www.googleapis.com/drive/v3/files".toHttpUrl().newBuilder()
                .addQueryParameter("q", "'" + folder.id + "' in parents and trashed = false")
                .addQueryParameter("fields", "nextPageToken,files(id,name,mimeType,size,modifiedTime)")
                .apply { pageToken?.let { addQueryParameter("pageToken", it) } }
                .build()
            val page = httpClient.execute(Request.Builder().url(url).build()).mapCatching { json ->
                val files = json.getJSONArray("files")
                pageToken = json.optString("nextPageToken").ifEmpty { null }
                List(files.length()) { toDocument(files.getJSONObject(it), path) }
            }
            // A failed page fails the whole listing, and the pages already gathered are dropped.
            all += page.getOrElse { return Result.failure(it) }
        } while (pageToken != null)
        return Result.success(all)
    }

    /**
     * A failure is rethrown here, while getQuota below hands its Result back unthrown.
     */
    override suspend fun getAccountInfo(): UserProfile =
        withContext(Dispatchers.IO) { DriveAboutTask(1, this@DriveClient)().getOrThrow() as UserProfile }

    override suspend fun getQuota(): Result<StorageQuota> =
        withContext(Dispatchers.IO) { DriveAboutTask(0, this@DriveClient)() as Result<StorageQuota> }

    override suspend fun listChildren(path: String): Result<List<CloudFile>> = withContext(Dispatchers.IO) { list(path) }

    override suspend fun getNode(path: String): Result<CloudFile> = withContext(Dispatchers.IO) {
        findEntry(path)?.let { Result.success(it) } ?: Result.failure(Exception("Path not found: " + path))
    }

    /** A folder is a file of the folder type, made in its parent. */
    override suspend fun createFolder(path: String): Result<CloudFile> = withContext(Dispatchers.IO) {
        // The parent is the path up to its last slash. "/docs/new" and "/docs/new/" both give
        // "/docs", while "/new" leaves an empty string that becomes "/".
        val parentPath = path.removeSuffix("/").substringBeforeLast('/').ifEmpty { "/" }
        val parent = findEntry(parentPath) ?: return@withContext Result.failure(Exception("Path not found: " + parentPath))
        // A folder is created as a file whose mimeType is the folder type, placed in its parent by
        // the parent's id.
        val body = JSONObject().put("name", nameFromPath(path)).put("mimeType", FOLDER)
            .put("parents", JSONArray().put(parent.id)).toString()
        val request = Request.Builder().url("https://www.googleapis.com/drive/v3/files")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        httpClient.execute(request).mapCatching { toDocument(it, parentPath) }
    }

    override suspend fun removeItem(path: String): Result<Any?> =
        withContext(Dispatchers.IO) { deleteDriveFile(this@DriveClient, path) }

    /**
     * renameDriveFile takes the new path before the source, hence this argument order.
     */
    override suspend fun moveFile(sourcePath: String, destinationPath: String): Result<CloudFile> =
        withContext(Dispatchers.IO) { renameDriveFile(this@DriveClient, destinationPath, sourcePath) }

    override suspend fun openFile(path: String): InputStream =
        withContext(Dispatchers.IO) {
            // Downloading needs the file's id; alt=media asks for the content rather than the
            // metadata.
            val fileEntry = findEntry(path)
            if (fileEntry == null) {
                throw Exception("Path not found: " + path)
            }
            // Only a successful response yields a stream; the message of a failed one carries
            // the response message and status code for the caller.
            httpClient.openStream(Request.Builder().url("https://www.googleapis.com/drive/v3/files/" + fileEntry.id + "?alt=media").get().build())
        }

    override fun streamFiles(path: String, file: ContentUriFile): Flow<Any?> = upload(file, path).flowOn(Dispatchers.IO)

    companion object {
        const val FOLDER = "application/vnd.google-apps.folder"
    }
}

fun deleteDriveFile(client: DriveClient, path: String): Result<Unit> {
    val entry = client.findEntry(path)
    if (entry == null) {
        return Result.failure(Exception("Path not found: " + path))
    }
    val request = Request.Builder()
            .url("https://www.googleapis.com/drive/v3/files/" + entry.id)
            .delete()
            .build()
    // The caches change only when the DELETE succeeds; a failure is returned with both left as
    // they were.
    return client.httpClient.execute(request).map {
        (client.pathCache as ConcurrentHashMap<*, *>).remove(path)
        (client.idCache as ConcurrentHashMap<*, *>).remove(entry.id)
        Unit
    }
}

fun renameDriveFile(client: DriveClient, newPath: String, sourcePath: String): Result<CloudFile> {
    client.findEntry(newPath)
    val source = client.findEntry(sourcePath)
    if (source == null) {
        return Result.failure(Exception("Source path not found: " + sourcePath))
    }
    // A parent is the path before its last slash, or "/" when that slash is first or absent. For
    // example, "/a/b.txt" gives "/a" and "/b.txt" gives "/".
    val trimmedNew = newPath.removeSuffix("/")
    val newSlash = trimmedNew.lastIndexOf("/")
    val newParent = if (newSlash <= 0) "/" else trimmedNew.substring(0, newSlash)
    val trimmedSource = sourcePath.removeSuffix("/")
    val sourceSlash = trimmedSource.lastIndexOf("/")
    val sourceParent = if (sourceSlash > 0) trimmedSource.substring(0, sourceSlash) else "/"
    val urlBuilder = ("https://www.googleapis.com/drive/v3/files/" + source.id).toHttpUrl().newBuilder()
    // Only a change of folder sends parent ids: the file is added to the new folder and removed
    // from the old one in the same PATCH. A rename within one folder sends the name alone.
    if (!newParent.equals(sourceParent)) {
        val target = client.findEntry(newParent) ?: return Result.failure(Exception("Path not found: " + newParent))
        val from = client.findEntry(sourceParent) ?: return Result.failure(Exception("Path not found: " + sourceParent))
        urlBuilder.addQueryParameter("addParents", target.id).addQueryParameter("removeParents", from.id)
    }
    val json = JSONObject()
    // The name is sent in the body; a change of folder is sent as parent ids in the query.
    json.put("name", nameFromPath(newPath))
    val request = Request.Builder()
            .url(urlBuilder.build())
            .method("PATCH", json.toString().toRequestBody("application/json".toMediaType()))
            .build()
    // On success the source path leaves pathCache, and the answer is read as a file under the new
    // parent.
    return client.httpClient.execute(request).mapCatching {
        (client.pathCache as ConcurrentHashMap<*, *>).remove(sourcePath)
        client.toDocument(it, newParent)
    }
}

fun DriveClient.upload(
    content: ContentUriFile,
    path: String,
): Flow<UploadProgress> = flow {
    val size = content.length()
    emit(UploadProgress(0L, size, false))
    val fileName = content.getName()
    val trimmedPath = path.removeSuffix("/")
    val lastSlash = trimmedPath.lastIndexOf("/")
    // The path's last segment is dropped to find the folder, and the file keeps the content's own
    // name. For example, "/docs/a.txt" is uploaded into "/docs" under content.getName().
    val parentPath = if (lastSlash <= 0) "/" else trimmedPath.take(lastSlash)
    // A folder that doesn't resolve sends the file to the Drive root.
    val parentId = findEntry(parentPath.ifEmpty { "/" })?.id ?: "root"

    // Files up to 5 MB are sent in a single multipart request
    if (size <= 5L * 1024 * 1024) {
        // 5 MB here is 5,242,880 bytes, and a file of exactly that size still takes this branch.
        // The multipart/related body carries the metadata JSON first and the content second.
        val metadata = JSONObject().apply {
            put("name", fileName)
            put("parents", JSONArray().apply { put(parentId) })
        }

        val body = ContentRequestBody(
            "application/octet-stream",
            DocumentsApplication.getAppContext().contentResolver.openInputStream(content.uri),
            content
        )

        val multipart = MultipartBody.Builder().setType("multipart/related".toMediaType())
            .addPart(metadata.toString().toRequestBody("application/json".toMediaType()))
            .addPart(body)
            .build()

        val request = Request.Builder()
            .url("https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart")
            .method("POST", multipart)
            .build()

        // The call goes to the transport directly, so the status is checked here. A failed answer
        // ends the flow with an exception naming its code and message, and success emits the
        // finished item.
        httpClient.transport.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw Exception("Upload failed: " + response.code + " " + response.message)
            }
            emit(UploadProgress(size, size, true))
        }
    } else {
        // Larger files go to resumableUploadDrive, which is given the parent path, not the
        // resolved id.
        resumableUploadDrive(this@upload, content, parentPath)
    }
}

