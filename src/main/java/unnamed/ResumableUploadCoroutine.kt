/*
 * Uploads a content URI to Google Drive or OneDrive in fixed-size chunks over a resumable session,
 * as suspending extensions on a flow collector of UploadProgress. Each function first opens a
 * session with a metadata POST. Drive returns the session URL in the Location header, and Graph
 * returns it in the uploadUrl field of the JSON body. The function then reads the stream chunk by
 * chunk and PUTs each slice with a Content-Range header. Collectors see a running total after each
 * accepted chunk and then one completed value, and any rejected response throws and ends the
 * upload.
 */
package unnamed

import android.net.Uri
import dev.seltadex.apps.anexplorer.DocumentsApplication
import java.io.BufferedInputStream
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Chunked resumable uploads of a content URI, emitting [UploadProgress] updates
 * after each accepted chunk and once more when the upload is complete.
 */

/**
 * Resumable upload to Google Drive (multi-chunk).
 *
 * @param connectionManager Drive connection used to resolve the target folder and send requests
 * @param contentUriFile Content URI to upload
 * @param destinationPath Target folder path in Google Drive
 */
suspend fun FlowCollector<UploadProgress>.resumableUploadDrive(
    connectionManager: DriveClient,
    contentUriFile: ContentUriFile,
    destinationPath: String
) {
    // 2,621,440 bytes (10 × 262,144) per PUT, so a 6,000,000-byte file goes out as ranges
    // 0-2621439, 2621440-5242879 and 5242880-5999999.
    val chunkSize = 2621440
    val totalSize = contentUriFile.length()
    // An empty path is looked up as "/", and if no entry is found the literal "root" is used as
    // the parent id.
    val folder = connectionManager.findEntry(if (destinationPath.isEmpty()) "/" else destinationPath)
    val folderId = if (folder != null) folder.id else "root"
    val fileName = contentUriFile.getName()
    val metadataJson = JSONObject().apply {
        put("name", fileName)
        val parentsArray = JSONArray().apply {
            put(folderId)
        }
        put("parents", parentsArray)
    }
    val initBuilder = Request.Builder()
    initBuilder.url("https://www.googleapis.com/upload/drive/v3/files?uploadType=resumable")
    // The session is told the MIME type, looked up from the file extension, and the total length
    // up front, so the later chunk requests carry only raw bytes and a range.
    initBuilder.header("X-Upload-Content-Type", ResultUtils.getMimeType(ResultUtils.getExtension(fileName)))
    initBuilder.header("X-Upload-Content-Length", totalSize.toString())
    initBuilder.method(
        "POST",
        metadataJson.toString().toRequestBody("application/json".toMediaType())
    )
    val initRequest = initBuilder.build()
    val httpClient = connectionManager.httpClient.transport
    val uploadUrl = httpClient.newCall(initRequest).execute()
        .use { it.header("Location") } ?: throw Exception("Failed to get upload URL")
    val chunkBuffer = ByteArray(chunkSize)
    // Bytes reported as uploaded, and the start offset of the next Content-Range
    var totalBytesUploaded = 0L
    var rangeStart = 0L
    val inputStream = DocumentsApplication.getAppContext().contentResolver
        .openInputStream(contentUriFile.uri)
    // use closes the buffered stream both at normal end and when a chunk failure throws out of the
    // loop.
    BufferedInputStream(inputStream).use { stream ->
        while (true) {
            // read may return fewer bytes than the buffer even before the end, so each range is
            // built from bytesRead rather than chunkSize, and -1 ends the loop.
            val bytesRead = stream.read(chunkBuffer)
            if (bytesRead == -1) break
            val chunkEnd = rangeStart + bytesRead - 1
            // A short read is copied so the body does not carry stale bytes left from the previous
            // chunk. A full buffer is sent as is, which works because the call runs synchronously
            // before the next read overwrites it.
            val chunkData = if (bytesRead < chunkSize) chunkBuffer.copyOf(bytesRead) else chunkBuffer
            val chunkBody = chunkData.toRequestBody("application/octet-stream".toMediaType(), 0, chunkData.size)
            val chunkBuilder = Request.Builder()
            chunkBuilder.url(uploadUrl)
            chunkBuilder.header("Content-Range", "bytes $rangeStart-$chunkEnd/$totalSize")
            chunkBuilder.method("PUT", chunkBody)
            val chunkRequest = chunkBuilder.build()
            val transport = connectionManager.httpClient.transport
            // Each response is closed by use before the next chunk is read, and the counters
            // advance only after the chunk is accepted.
            transport.newCall(chunkRequest).execute().use { response ->
                val responseCode = response.code
                // 308 means the chunk was stored and more data is expected
                if (!response.isSuccessful && responseCode != 308) {
                    throw Exception("Chunk upload failed: $responseCode ${response.message}")
                }
                totalBytesUploaded += bytesRead
                emit(UploadProgress(totalBytesUploaded, totalSize, false))
                rangeStart += bytesRead
            }
        }
    }
    // Sent even when the first read returns -1, in which case this completed value is the only
    // emission.
    emit(UploadProgress(totalSize, totalSize, true))
}

/**
 * Resumable upload to OneDrive (multi-chunk).
 *
 * @param graphClientAdapter OneDrive graph client adapter
 * @param contentUriFile Content URI to upload
 * @param destinationPath Target folder path in OneDrive
 */
suspend fun FlowCollector<UploadProgress>.resumableUploadGraph(
    graphClientAdapter: OneDriveClient,
    contentUriFile: ContentUriFile,
    destinationPath: String
) {
    // 3,276,800 bytes (10 × 327,680) per PUT.
    val chunkSize = 3276800
    val totalSize = contentUriFile.length()
    // The session is created in the parent of destinationPath. For example, "/Docs/Reports/" trims
    // to "/Docs/Reports", its last slash at 5 gives rootPath "/Docs", and baseUrl becomes
    // "/drive/root:/Docs". With "/Docs" the slash is at 0, so rootPath is "/" and baseUrl is
    // "/drive/root:".
    val trimmedPath = destinationPath.removeSuffix("/")
    val slashIndex = trimmedPath.lastIndexOf("/")
    val rootPath = if (slashIndex <= 0) "/" else trimmedPath.take(slashIndex)
    val baseUrl = if (destinationPath.isEmpty() || destinationPath == "/") {
        "/drive/root:"
    } else if (!destinationPath.startsWith("/")) {
        "/drive/items/$rootPath"
    } else {
        "/drive/root:${rootPath.removeSuffix("/")}"
    }
    val fileName = contentUriFile.getName()
    val requestBodyJson = JSONObject().apply {
        // Asks the service to rename rather than fail when the name already exists in the target
        // folder.
        put("@microsoft.graph.conflictBehavior", "rename")
        put("name", fileName)
    }
    val uploadSessionRequest = JSONObject().apply {
        put("item", requestBodyJson)
    }
    val sessionBuilder = Request.Builder()
    // The file name is percent-encoded and placed between the folder path and the
    // :/createUploadSession action.
    sessionBuilder.url("https://graph.microsoft.com/v1.0/me$baseUrl/${Uri.encode(fileName)}:/createUploadSession")
    sessionBuilder.method(
        "POST",
        uploadSessionRequest.toString().toRequestBody("application/json".toMediaType())
    )
    val sessionRequest = sessionBuilder.build()
    val httpClient = graphClientAdapter.httpClient
    // getOrThrow rethrows a failed session request, and getString throws if the JSON has no
    // uploadUrl.
    val sessionResponse = httpClient.execute(sessionRequest).getOrThrow()
    val uploadUrl = sessionResponse.getString("uploadUrl")
    val chunkBuffer = ByteArray(chunkSize)
    // Bytes reported as uploaded, and the start offset of the next Content-Range
    var totalBytesUploaded = 0L
    var rangeStart = 0L
    val inputStream = DocumentsApplication.getAppContext().contentResolver
        .openInputStream(contentUriFile.uri)
    BufferedInputStream(inputStream).use { stream ->
        while (true) {
            val bytesRead = stream.read(chunkBuffer)
            if (bytesRead == -1) break
            val chunkEnd = rangeStart + bytesRead - 1
            val chunkData = if (bytesRead < chunkSize) chunkBuffer.copyOf(bytesRead) else chunkBuffer
            val chunkBody = chunkData.toRequestBody("application/octet-stream".toMediaType(), 0, chunkData.size)
            val chunkBuilder = Request.Builder()
            chunkBuilder.url(uploadUrl)
            chunkBuilder.header("Content-Range", "bytes $rangeStart-$chunkEnd/$totalSize")
            chunkBuilder.method("PUT", chunkBody)
            val chunkRequest = chunkBuilder.build()
            val transport = graphClientAdapter.httpClient.transport
            // Set inside the response block and checked after the response closes, so the loop can
            // stop once the service reports the file complete.
            var uploadFinished = false
            transport.newCall(chunkRequest).execute().use { response ->
                val responseCode = response.code
                if (!response.isSuccessful && responseCode != 202) {
                    // 200/201 means the service already holds the whole file
                    if (responseCode != 201 && responseCode != 200) {
                        throw Exception("Chunk upload failed: $responseCode ${response.message}")
                    }
                    uploadFinished = true
                } else {
                    // Any 2xx response, 202 included, counts the chunk and moves the next range
                    // start.
                    totalBytesUploaded += bytesRead
                    emit(UploadProgress(totalBytesUploaded, totalSize, false))
                    rangeStart += bytesRead
                }
            }
            if (uploadFinished) break
        }
    }
    emit(UploadProgress(totalSize, totalSize, true))
}
