/*
 * Each upload is a cold flow. Nothing runs until the flow is collected. It then emits progress 0
 * of the document length, opens the document through the app's content resolver, and wraps the
 * stream in ContentRequestBody. It sends the request with a blocking execute on the service's
 * transport, on whatever thread collects the flow. A non-success status ends the flow with an
 * exception, so the final progress, with its done flag set, is emitted only after the service
 * accepts the upload. The declared body length comes from document.length(), not from the stream.
 */
package unnamed

import dev.seltadex.apps.anexplorer.DocumentsApplication
import android.net.Uri
import java.io.InputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.source
import org.json.JSONObject

/**
 * The uploads of five services, one flow each: Box, Dropbox, OneDrive, a folder-id upload (pCloud) and an upload-URL
 * upload (Yandex Disk). Each emits its starting progress, sends the document and emits the finished progress.
 */

/** The document's bytes as a request body, read once from the stream; its length is the document's. */
class ContentRequestBody(mediaType: String, private val stream: InputStream?, private val document: ContentUriFile) : RequestBody() {
    /**
     * toMediaType throws on a malformed type string, so a bad mediaType fails at construction.
     */
    private val type = mediaType.toMediaType()

    override fun contentType(): MediaType = type

    override fun contentLength(): Long = document.length()

    /**
     * use closes the source, and with it the stream, after all bytes are copied. The stream must
     * be non-null by the time the body is written.
     */
    override fun writeTo(sink: BufferedSink) {
        stream!!.source().use { sink.writeAll(it) }
    }
}

/**
 * openInputStream may return null. The body keeps that null and only fails when it is written.
 */
private fun openDocument(document: ContentUriFile): InputStream? =
    DocumentsApplication.getAppContext().contentResolver.openInputStream(document.uri)

/** Parent folder: "/a/b/c.txt" becomes "/a/b"; a name right under root leaves the folder "/". */
private fun parentOf(path: String?): String {
    val parentPath = path.orEmpty().removeSuffix("/")
    val idx = parentPath.lastIndexOf("/")
    // A trailing slash is dropped first, so "/a/" gives "/". A null path becomes "" and also gives
    // "/".
    return if (idx > 0) parentPath.substring(0, idx) else "/"
}

fun uploadToBox(document: ContentUriFile, path: String?, box: BoxClient): Flow<UploadProgress> = flow {
    val total: Long = document.length()
    emit(UploadProgress(0L, total, false))
    val name = document.getName()
    val folderPath = parentOf(path)
    // A missing folder fails the flow before the document is opened.
    val folder = box.findEntry(folderPath) ?: throw Exception("Path not found: ".plus(folderPath))
    val parentId = folder.id

    val stream: InputStream? = openDocument(document)
    val requestBody = ContentRequestBody("application/octet-stream", stream, document)
    // The metadata part names the file and its parent by id; the file part carries the bytes under
    // the same name.
    val attributes = JSONObject()
        .put("name", name)
        .put("parent", JSONObject().put("id", parentId))
        .toString()
    val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("attributes", null, attributes.toRequestBody(null))
        .addFormDataPart("file", name, requestBody)
        .build()

    val request = Request.Builder()
        .url("https://upload.box.com/api/2.0/files/content")
        .method("POST", multipartBody)
        .build()
    val response = box.httpClient.transport.newCall(request).execute()
    // Closing first is harmless because the status and message are already read from the response
    // headers.
    response.close()
    if (!response.isSuccessful) {
        throw Exception("Upload failed: " + response.message)
    }

    emit(UploadProgress(total, total, true))
}

fun uploadToDropbox(document: ContentUriFile, path: String?, client: DropboxClient): Flow<UploadProgress> = flow {
    val total: Long = document.length()
    emit(UploadProgress(0L, total, false))
    val stream: InputStream? = openDocument(document)
    val requestBody = ContentRequestBody("application/octet-stream", stream, document)
    // These arguments travel in the Dropbox-API-Arg header via dropboxApiArg, since the body holds
    // only the raw bytes.
    val jsonObject = JSONObject().apply {
        put("path", path)
        put("mode", "add")
        put("autorename", true)
        put("mute", false)
    }
    val request = Request.Builder()
        .url("https://content.dropboxapi.com/2/files/upload")
        .header("Dropbox-API-Arg", dropboxApiArg(jsonObject))
        .method("POST", requestBody)
        .build()
    val response = client.httpClient.transport.newCall(request).execute()
    response.close()
    if (!response.isSuccessful) {
        throw Exception("Upload failed: " + response.message)
    }

    emit(UploadProgress(total, total, true))
}

fun uploadToOneDrive(document: ContentUriFile, targetPath: String, oneDrive: OneDriveClient): Flow<UploadProgress> = flow {
    val total: Long = document.length()
    emit(UploadProgress(0L, total, false))
    val name = document.getName()
    val parent = parentOf(targetPath)
    // Example: "/Docs/a.txt" has parent "/Docs", which gives "/drive/root:/Docs". "/a.txt" has
    // parent "/", which reduces to "/drive/root:". A path without a leading slash, such as
    // "abc/d", gives "/drive/items/abc". The file name itself always comes from the document, not
    // from targetPath.
    val baseEndpoint = if (targetPath.isEmpty() || targetPath == "/") {
        "/drive/root:"
    } else if (StringUtils.startsWith(targetPath, "/", false)) {
        "/drive/root:".plus(parent.removeSuffix("/"))
    } else {
        "/drive/items/".plus(parent)
    }

    // Files up to 4 MiB go in a single request; larger ones use the chunked upload flow.
    if (total <= 4194304L) {
        val stream: InputStream? = openDocument(document)
        val requestBody = ContentRequestBody("application/octet-stream", stream, document)
        // Uri.encode escapes the name so spaces or reserved characters stay inside the path
        // segment.
        val url = "https://graph.microsoft.com/v1.0/me" + baseEndpoint + "/" + Uri.encode(name) + ":/content"
        val request = Request.Builder()
            .url(url)
            .method("PUT", requestBody)
            .build()
        val response = oneDrive.httpClient.transport.newCall(request).execute()
        response.close()
        if (!response.isSuccessful) {
            throw Exception("Upload failed: " + response.message)
        }
        emit(UploadProgress(total, total, true))
    } else {
        // The chunked flow's values go to the same collector, so it reports its own progress
        // and completion.
        resumableUploadGraph(oneDrive, document, targetPath)
    }
}

fun uploadToFolderById(document: ContentUriFile, targetPath: String?, service: PCloudConnection): Flow<UploadProgress> = flow {
    val total: Long = document.length()
    emit(UploadProgress(0L, total, false))
    val folderPath = parentOf(targetPath)
    // Unlike the Box upload, the stored name comes from the last segment of targetPath, not from
    // the document.
    val fileName = nameFromPath(targetPath.orEmpty())
    val folder = service.findEntry(folderPath) ?: throw Exception("Path not found: $folderPath")

    val stream: InputStream? = openDocument(document)
    val requestBody = ContentRequestBody("application/octet-stream", stream, document)
    val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file", fileName, requestBody)
        .build()
    val url = service.baseUrl + "/uploadfile?folderid=" + folder.id
    val request = Request.Builder()
        .url(url)
        .method("POST", multipartBody)
        .build()
    // Any exception in the request or the status check lands in catch, including the one thrown
    // for a non-success response.
    val error: Exception = try {
        val response = service.httpClient.transport.newCall(request).execute()
        response.close()
        if (!response.isSuccessful) {
            throw Exception("Upload failed: " + response.code + " " + response.message)
        }
        emit(UploadProgress(total, total, true))
        // Success leaves the flow here, so the logging and rethrow below run only after a failure.
        return@flow
    } catch (e: Exception) {
        e
    }
    ErrorLogger.logError(error, false)
    // The caller gets a new exception carrying only the caught message; the original is passed to
    // logError.
    throw Exception("Upload failed: " + error.message)
}

fun uploadViaUploadUrl(document: ContentUriFile, targetPath: String?, urlClient: YandexDiskClient): Flow<UploadProgress> = flow {
    val total: Long = document.length()
    emit(UploadProgress(0L, total, false))
    // The path is sent as "" when null.
    val url = urlClient.getUploadUrl(targetPath.orEmpty(), true)
    val stream: InputStream? = openDocument(document)
    val requestBody = ContentRequestBody("application/octet-stream", stream, document)
    val request = Request.Builder()
        .url(url)
        .method("PUT", requestBody)
        .build()
    // This upload goes without the account's token, unlike the other kinds: the address carries it.
    val response = HttpClient.plainTransport.newCall(request).execute()
    // use closes the response whether or not the status check throws; the error carries only the
    // status code.
    response.use {
        if (!it.isSuccessful) {
            throw IllegalStateException("Upload failed: " + it.code)
        }
    }

    emit(UploadProgress(total, total, true))
}
