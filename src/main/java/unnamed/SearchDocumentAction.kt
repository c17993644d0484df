package unnamed

import dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider
import kotlinx.coroutines.CoroutineScope

/** Resolves the file info of the folder a search starts from, on the caller's dispatcher. */
class SearchDocumentAction(
    private val provider: NetworkDocumentsProvider,
    private val documentId: DocumentId,
    private val path: String,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> FileInfo2? {
    /**
     * Returns null when the root has no client or the path does not exist. Only documentId and
     * path are read.
     */
    override suspend fun invoke(scope: CoroutineScope): FileInfo2? =
        provider.getClient(documentId.rootId)?.stat(path)
}
