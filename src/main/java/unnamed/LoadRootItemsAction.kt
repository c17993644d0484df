package unnamed

import dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider
import kotlinx.coroutines.CoroutineScope

/** Resolves the file info of a folder the provider is about to list, on the caller's dispatcher. */
class LoadRootItemsAction(
    private val provider: NetworkDocumentsProvider,
    private val documentId: DocumentId,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> FileInfo2? {
    /**
     * Null when the provider has no client for the root id; otherwise the client's stat of the
     * path.
     */
    override suspend fun invoke(scope: CoroutineScope): FileInfo2? =
        provider.getClient(documentId.rootId)?.stat(documentId.path)
}
