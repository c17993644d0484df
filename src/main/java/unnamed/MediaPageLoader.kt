/*
 * Builds one MediaPage for a list of queries, either as a paged child listing from the media store
 * or by resolving every query in full with the given page size and start time.
 */
package unnamed

internal class MediaPageLoader(
    private val context: ResponseSink,
    private val source: CallbackHolder,
    private val host: AdLoaderContext,
    private val queries: List<MediaItem>,
    private val pageSize: Int,
    private val startTime: Long
) {

    suspend fun load(): MediaPage {
        // Blocked sources and the app's own package always resolve the whole query list.
        if (!context.dispatcher.isBlocked(source) && source.name() != "dev.seltadex.apps.anexplorer") {
            // Only a single query gets paged; when loadChildrenPage returns null, the full list is
            // resolved instead.
            if (queries.size != 1) {
                return MediaPage(host.mediaStore.resolveAll(queries), pageSize, startTime)
            }
            val query = queries.first()
            return host.mediaStore.loadChildrenPage(context, query, pageSize, startTime)
                ?: MediaPage(host.mediaStore.resolveAll(queries), pageSize, startTime)
        }
        return MediaPage(host.mediaStore.resolveAll(queries), pageSize, startTime)
    }
}
