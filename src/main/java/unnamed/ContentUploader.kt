package unnamed

import android.content.Context
import android.net.Uri
import android.os.Binder
import android.util.Log
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun ReceiveServer.reportProgress(
    sess: TransferState,
    bytes: Long,
    total: Long,
    index: Int,
    totalItems: Int,
) {
    val id = sess.tag
    // Progress for a session that is no longer in the store is dropped, so a cancelled or finished
    // transfer does not bring its notification back.
    if (!sessionStore.sessions.containsKey(id)) return
    val svc = receiveService ?: return

    val pct = ProgressMath.percent(bytes, total)
    // Only refresh the notification after at least 0.1 percent of progress
    if (pct - sess.lastPercent < 0.1) return
    sess.lastPercent = pct

    with(svc.notifier()) {
        update(
            id,
            plural(context, R.plurals.transfer_progress_title, totalItems, sess.items.size, sess.name),
            sizeText(context, R.string.status_progress, bytes, total),
            formatString(context, R.string.transfer_progress_desc, index + 1, totalItems),
            pct.toInt(),
            2,
            NotificationAction(
                string(R.string.cancel),
                intent("dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL", id)
            )
        )
    }

    svc.notify(sess, TransferEvent.PROGRESS, bytes, total)
}

internal fun DriveClient.upload(
    content: ContentUriFile,
    path: String,
): Flow<UploadProgress> = flow {
    val size = content.size
    emit(UploadProgress(0L, size, false))
    val fileName = content.name
    val trimmedPath = path.removeSuffix("/")
    val lastSlash = trimmedPath.lastIndexOf("/")
    // A path with no slash or only a leading slash puts the file in the root; e.g. "/a/b.txt"
    // gives parent "/a", "/b.txt" gives "/".
    val parentPath = if (lastSlash <= 0) "/" else trimmedPath.take(lastSlash)
    // If the parent folder cannot be found, the upload goes to "root" rather than failing.
    val parentId = find(parentPath.ifEmpty { "/" })?.id ?: "root"

    // Files up to 5 MB are sent in a single multipart request
    if (size <= 5L * 1024 * 1024) {
        val metadata = JSONObject().apply {
            put("name", fileName)
            put("parents", JSONArray().apply { put(parentId) })
        }

        val body = ContentRequestBody(
            "application/octet-stream",
            DocumentsApplication.appContext.contentResolver.openInputStream(content.uri),
            content
        )

        val boundary = UUID.randomUUID().toString().utf8Bytes()
        val parts = ArrayList<MultipartPart>()
        val relatedType = "multipart/related".toContentType()
        require(relatedType.type == "multipart") { "multipart != $relatedType" }
        // The JSON metadata part must come before the file content part, as multipart/related
        // uploads expect.
        parts.add(MultipartPart(null, metadata.toString().toTextBody("application/json".toContentType())))
        parts.add(MultipartPart(null, body))
        check(parts.isNotEmpty()) { "Multipart body must have at least one part." }
        val multipart = MultipartRequestBody(boundary, relatedType, parts.toImmutable())

        val request = HttpRequestBuilder()
            .url("https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart")
            .method("POST", multipart)
            .build()

        HttpCall(delegate.httpClient, request, false).execute().use { response ->
            if (!response.isSuccessful) {
                throw Exception("Upload failed: " + response.code + " " + response.message)
            }
            // Completion is only reported after a successful response; a failed status throws
            // instead.
            emit(UploadProgress(size, size, true))
        }
    } else {
        resumableUpload(content, path).collect { emit(it) }
    }
}

internal suspend fun resolveMediaItems(
    c: Context,
    files: MediaBrowserHelper,
    uri: Uri,
    documentId: String,
) = coroutineScope {
    // Query the providers with this app's own identity
    val token = Binder.clearCallingIdentity()
    try {
        if (uri.authority == "dev.seltadex.apps.anexplorer.archives.documents") {
            withContext(Dispatchers.IO) { ArchiveDocumentLoader.load(files, uri, documentId) }
        } else if (!DocumentUriBuilder.isDocumentUri(c, uri)) {
            withContext(Dispatchers.IO) { files.resolve(uri, documentId) }
        } else {
            val treeUri = DocumentUris.treeUriOf(uri)
            val document = if (treeUri != null) TreeDocument(c, treeUri) else null
            if (document == null) {
                listOf(files.queryFallback(uri))
            } else {
                val projection = MediaBrowserHelper.projection(documentId)
                async { files.resolveTree(document, projection) }.await()
            }
        }
    } catch (e: Exception) {
        Log.e("MediaBrowserHelper", "Error resolving content URI", e)
        listOf(files.queryFallback(uri))
    } finally {
        Binder.restoreCallingIdentity(token)
    }
}
