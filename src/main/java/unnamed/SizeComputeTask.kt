/*
 * Writes length bytes of data to the store, measures the size from the encoder and the store, and
 * only then finishes the store.
 */
package unnamed

class SizeComputeTask(
    private val store: StreamStateChecker,
    private val data: ByteArray,
    private val length: Int,
    private val encoder: ByteSourceBuffer,
) {

    suspend fun compute(): Long {
        DefaultDispatchers.writeBytes(store, data, length)

        val sizeCalc = SizeCalculator.measure(encoder, store)

        store.finish()
        return sizeCalc
    }
}
