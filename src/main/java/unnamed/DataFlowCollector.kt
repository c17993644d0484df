/*
 * Reads source.store's data: mode 0 collects it into a ReferenceCollector for source.target, and
 * other modes use FlowReader.read.
 */
package unnamed

class DataFlowCollector(
    private val mode: Int,
    private val source: FlowSource,
) {

    suspend fun run(): Any? = when (mode) {
        0 -> source.store.getData().collect(
            ReferenceCollector(source.target)
        )
        else -> FlowReader.read(source.store.getData())
    }
}
