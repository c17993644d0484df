package unnamed

import android.content.Context
import android.provider.DocumentsContract
import java.io.IOException

/** Does a file operation item by item through the items' documents providers. */
class OperationApi {

    /** Reports the status after each item; throws at the first item that fails. */
    fun runOperation(context: Context, operation: OperationRequest, progress: (OperationStatus) -> Unit) {
        val resolver = context.contentResolver
        operation.items.forEachIndexed { index, uri ->
            val done = when (operation.type) {
                "delete" -> DocumentsContract.deleteDocument(resolver, uri)
                "rename" -> DocumentsContract.renameDocument(resolver, uri, operation.name!!) != null
                "copy" -> DocumentsContract.copyDocument(resolver, uri, operation.target!!) != null
                "move" -> DocumentsContract.moveDocument(resolver, uri, operation.parent!!, operation.target!!) != null
                else -> throw IllegalArgumentException("Unknown operation ${operation.type}")
            }
            if (!done) {
                throw IOException("Failed to ${operation.type} $uri")
            }
            progress(OperationStatus(operation.id, OperationState.RUNNING, index + 1, operation.items.size))
        }
    }
}
