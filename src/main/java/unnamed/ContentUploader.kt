/*
 * Feeds transfer progress into a notification and resolves a content URI into media items.
 * reportProgress ignores sessions that are no longer in the session store and does nothing when no
 * receive service is present. It throttles by percent, updates the notification, then sends a
 * PROGRESS event. resolveMediaItems picks a loader by URI kind and falls back to queryFallback on
 * any failure.
 */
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
    // Stops once the session has been removed from the store, so callbacks that arrive after
    // removal post nothing.
    if (!sessionStore.sessions.containsKey(id)) return
    val svc = receiveService ?: return

    val pct = ProgressMath.percent(bytes, total)
    // Only refresh the notification after at least 0.1 percent of progress
    if (pct - sess.lastPercent < 0.1) return
    // Only accepted values are stored, so slow growth adds up: from 12.35, a reading of 12.40 is
    // skipped and 12.46 passes.
    sess.lastPercent = pct

    with(svc.notifier()) {
        // The item index shown is one-based, and the percent is truncated to an int, so 12.46
        // shows as 12.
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

    // Listeners get the same throttled stream as the notification, because skipped updates already
    // returned above.
    svc.notify(sess, TransferEvent.PROGRESS, bytes, total)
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
        // Archive URIs are matched by authority before the document-URI check, and any other URI
        // that is not a document URI goes to files.resolve.
        if (uri.authority == "dev.seltadex.apps.anexplorer.archives.documents") {
            withContext(Dispatchers.IO) { ArchiveDocumentLoader.load(files, uri, documentId) }
        } else if (!DocumentUriBuilder.isDocumentUri(c, uri)) {
            withContext(Dispatchers.IO) { files.resolve(uri, documentId) }
        } else {
            val treeUri = DocumentUris.treeUriOf(uri)
            val document = if (treeUri != null) TreeDocument(c, treeUri) else null
            // Without a tree URI the result is a single fallback item.
            if (document == null) {
                listOf(files.queryFallback(uri))
            } else {
                val projection = MediaBrowserHelper.projection(documentId)
                async { files.resolveTree(document, projection) }.await()
            }
        }
    } catch (e: Exception) {
        // Any exception, including one from the loaders, yields a one-element fallback list
        // instead of propagating.
        Log.e("MediaBrowserHelper", "Error resolving content URI", e)
        listOf(files.queryFallback(uri))
    } finally {
        // Runs on every path, so the caller's identity is restored even after a failure.
        Binder.restoreCallingIdentity(token)
    }
}
