package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.io.IOException

/** Does a file operation item by item through the items' documents providers. */
class OperationApi {

    /** Reports the status after each item; throws at the first item that fails. */
    fun runOperation(context: Context, operation: OperationRequest, progress: (OperationStatus) -> Unit) {
        // Items run in list order; when one fails, the items before it stay done and the rest are
        // not tried.
        val resolver = context.contentResolver
        operation.items.forEachIndexed { index, uri ->
            // No provider copies or moves into another provider's folder: between two, the item
            // is read through its provider and written through the target's.
            val between = uri.authority != operation.target?.authority
            // A copy or move needs target, and a move within one provider also needs parent; a
            // rename needs name. A missing one throws NullPointerException. A move between
            // providers deletes the source only after transfer returns true.
            val done = when (operation.type) {
                "delete" -> DocumentsContract.deleteDocument(resolver, uri)
                "rename" -> DocumentsContract.renameDocument(resolver, uri, operation.name!!) != null
                "copy" -> if (between) transfer(context, uri, operation.target!!)
                    else DocumentsContract.copyDocument(resolver, uri, operation.target!!) != null
                "move" -> if (between) transfer(context, uri, operation.target!!) && DocumentsContract.deleteDocument(resolver, uri)
                    else DocumentsContract.moveDocument(resolver, uri, operation.parent!!, operation.target!!) != null
                else -> throw IllegalArgumentException("Unknown operation ${operation.type}")
            }
            if (!done) {
                // This also stops the loop, so progress is never reported for the failed item or
                // any item after it.
                throw IOException("Failed to ${operation.type} $uri")
            }
            // Counts from 1: after the 2nd of 5 items this reports 2 of 5. The state is always
            // RUNNING here.
            progress(OperationStatus(operation.id, OperationState.RUNNING, index + 1, operation.items.size))
        }
    }

    /**
     * Writes the document into a folder of another provider: one of the app's providers takes it
     * through its own upload; any other provider makes the file and is written through its open.
     */
    fun transfer(context: Context, source: Uri, folder: Uri): Boolean {
        // With no provider for the folder, nothing is written and false is returned.
        val client = context.contentResolver.acquireContentProviderClient(folder) ?: return false
        // This is non-null only when the provider runs in this process. The client is closed, but
        // the instance is still used below.
        val provider = client.localContentProvider
        client.close()
        if (provider is BaseDocumentsProvider) {
            return provider.uploadDocument(source.toString(), DocumentsContract.getDocumentId(folder), false)
        }
        val resolver = context.contentResolver
        val from = AnalyticsHolder.getDocumentResolver(context).findFile(null, source.toString())
        // The new file takes the source's MIME type and display name. If it can't be made, the
        // result is false.
        val to = DocumentsContract.createDocument(resolver, folder, from.mimeType, from.displayName) ?: return false
        try {
            from.openInputStream().use { input -> resolver.openOutputStream(to)!!.use { input.copyTo(it) } }
        } catch (e: Exception) {
            // A copy that fails leaves no file behind.
            DocumentsContract.deleteDocument(resolver, to)
            // The original error reaches the caller after the partial file is deleted.
            throw e
        }
        return true
    }
}
