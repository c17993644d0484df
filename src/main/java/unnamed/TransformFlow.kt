/*
 * Provides three FlowTransform behaviours selected by kind. Kind 0 runs a start action through a
 * SafeFlowCollector and then collects source into the same collector. Kind 1 collects block
 * through a CollectingFlow that applies source as a ValueOperation. Other kinds collect block
 * through a StoppingCollector driven by a CollectCondition, treating that collector's own abort as
 * normal completion.
 */
package unnamed

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

internal class TransformFlow(
    private val kind: Int,
    private val block: Any,
    private val source: Any
) : FlowTransform {

    override suspend fun collect(
        collector: FlowCollector2
    ) = when (kind) {
        0 -> {
            val safeCollector = SafeFlowCollector(collector, coroutineContext)
            try {
                (block as StartAction).invoke(safeCollector)
            } finally {
                // Releasing in finally ensures the safe collector is released even when the start
                // action throws, and before source is collected.
                safeCollector.releaseIntercepted()
            }
            (source as FlowTransform).collect(collector)
        }
        1 -> (block as TransformFlow).collect(
            CollectingFlow(ConfigHolder(), collector, source as ValueOperation)
        )
        else -> {
            val stopper = StoppingCollector(source as CollectCondition, collector)
            try {
                (block as TransformFlow).collect(stopper)
            } catch (abort: FlowAbortedException) {
                // Only an abort raised by this collector ends the collection quietly
                if (abort.owner !== stopper) throw abort
                // After swallowing its own abort, the collection still rethrows if the coroutine
                // has been cancelled.
                coroutineContext.ensureActive()
            }
        }
    }
}
