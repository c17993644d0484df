/*
 * Awaits the task; mode 0 returns its result, and any other mode discards it and returns Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendBlockRunner(
    private val mode: Int,
    private val source: SuspendTask
) {
    suspend fun run(scope: CoroutineScope): Any? = when (mode) {
        0 -> source.await()
        else -> {
            source.await()
            Unit
        }
    }
}
