package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Flow decorator that forwards [upstream]'s values to the collector and
 * reports how it terminated to [handler].
 *
 * - Mode `0`: if the upstream throws, [handler] is called with the
 *   throwable, which is then rethrown; on normal completion [handler]
 *   is called with `null`.
 * - Any other mode: a throwable caught from the upstream is passed to
 *   [handler]; nothing is called on normal completion.
 */
class ExceptionHandlingFlow<T>(
    val upstream: Flow<T>,
    val handler: suspend (FlowCollector<T>, Throwable?) -> Unit,
    val mode: Int,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        when (mode) {
            0 -> {
                try {
                    upstream.collect(collector)
                } catch (e: Throwable) {
                    // The handler sees the failure before it is rethrown to the collector.
                    ErrorWrapper(e).invokeSafely(handler, e)
                    throw e
                }
                // The handler emits through this holder, bound to the current coroutine context,
                // when upstream completes normally.
                val holder = ContinuationHolder(collector, coroutineContext)
                try {
                    handler(holder, null)
                } finally {
                    // Released even when the handler throws.
                    holder.releaseIntercepted()
                }
            }
            else -> {
                // Here the handler runs only if a throwable was caught, and that throwable is not
                // rethrown.
                collectCatching(upstream, collector)
                    ?.let { handler(collector, it) }
            }
        }
    }
}
