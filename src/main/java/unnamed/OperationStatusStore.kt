package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The last status of each operation the service holds, by operation id. */
object OperationStatusStore {
    /**
     * Keeps only the latest status per id. It may be written and read from different threads.
     */
    private val statuses = ConcurrentHashMap<Int, OperationStatus>()

    @JvmStatic
    fun update(id: Int, status: OperationStatus) {
        statuses[id] = status
    }

    @JvmStatic
    fun remove(id: Int) {
        statuses.remove(id)
    }

    @JvmStatic
    fun get(id: Int): OperationStatus? = statuses[id]
}
