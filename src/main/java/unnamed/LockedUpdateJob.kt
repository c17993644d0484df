/*
 * Runs one of two jobs, chosen by which constructor built it. The deferred form runs a suspend
 * block in the given CoroutineScope and reports the outcome through the CompletableDeferred. The
 * tracker form takes a DatabaseConnection and works out which tables switched between observed and
 * unobserved since the last sync. It then applies those changes inside a transaction, and does
 * nothing while the connection is already in a transaction.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class LockedUpdateJob private constructor(
    val mode: Int,
    val deferred: CompletableDeferred<Any?>?,
    val function: Any
) {
    constructor(deferred: CompletableDeferred<Any?>, block: suspend CoroutineScope.() -> Any?) :
        this(0, deferred, block)

    constructor(tracker: TriggerTracker) : this(1, null, tracker)

    suspend fun execute(value: Any?): Any? {
        when (this.mode) {
            0 -> {
                // Runs the block and passes its value or its failure on to the deferred.
                val target = this.deferred!!
                @Suppress("UNCHECKED_CAST")
                val block = this.function as suspend CoroutineScope.() -> Any?
                val scope = value as CoroutineScope
                // runCatching also catches CancellationException, so a cancelled block completes
                // the deferred exceptionally rather than leaving it pending.
                runCatching { block(scope) }.fold(
                    onSuccess = { target.complete(it) },
                    onFailure = { target.completeExceptionally(it) }
                )
            }
            else -> {
                val connection = value as DatabaseConnection
                if (connection.isInTransaction()) {
                    return Unit
                }
                val tracker = this.function as TriggerTracker
                val tables = tracker.observedTables
                val syncLock: ReentrantLock = tables.syncLock
                // The outer lock spans both computing and applying the ops, so two syncs cannot
                // apply their ops out of order. The inner lock guards only the counts and flags.
                syncLock.lock()
                try {
                    // Collects which tables gained or lost all their observers since the last sync.
                    val ops: Array<TableSyncOp>?
                    val lock = tables.lock
                    lock.lock()
                    try {
                        ops = if (tables.needsSync) {
                            // The flag is cleared under the lock, so a change arriving after this
                            // point sets it again for the next sync.
                            tables.needsSync = false
                            val length = tables.observerCounts.size
                            var changed = false
                            // Example: counts [2, 0] with states [false, true] give [ADD, REMOVE]
                            // and leave the states as [true, false].
                            val result = Array(length) { i ->
                                val observed = tables.observerCounts[i] > 0L
                                val states = tables.observedStates
                                if (observed != states[i]) {
                                    states[i] = observed
                                    changed = true
                                    if (observed) TableSyncOp.ADD else TableSyncOp.REMOVE
                                } else {
                                    TableSyncOp.NO_OP
                                }
                            }
                            // Null when no table changed, which skips the transaction.
                            if (changed) result else null
                        } else {
                            null
                        }
                    } finally {
                        lock.unlock()
                    }
                    if (ops != null && ops.isNotEmpty()) {
                        connection.withTransaction {
                            tracker.applySyncOps(connection, ops)
                        }
                    }
                } finally {
                    syncLock.unlock()
                }
            }
        }
        return Unit
    }
}
