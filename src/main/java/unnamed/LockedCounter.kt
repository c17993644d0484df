/*
 * Puts a coroutine lock, an atomic counter and a scope behind CounterContract. Counter reads and
 * increments are atomic and take no lock. withLock runs a block under the lock and always unlocks.
 * lockIf runs its block whether or not the lock was free, and tells the block which through its
 * Boolean argument.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class LockedCounter(s: String) : CounterContract {
    private val mutex = CoroutineLock()
    private val counter = ResourceHolder(4)
    private val scope = ScopeWrapper(3, ScopeJob(2, null, 5))

    override suspend fun getCount(): Int = (counter.value as AtomicInteger).get()

    override suspend fun incrementCount(): Int {
        val value = (counter.value as AtomicInteger).incrementAndGet()
        return value
    }

    override suspend fun withLock(t: suspend () -> Any?): Any? {
        mutex.lock()
        try {
            return t()
        } finally {
            mutex.unlock(null)
        }
    }

    override fun getScope(): ScopeProvider = scope

    // Tries to take the lock without waiting; it is released afterwards only if this call took it.
    override suspend fun lockIf(s: suspend (Boolean) -> Any?): Any? {

        val locked = mutex.tryLock()
        try {
            return s(locked)
        } finally {
            if (locked) mutex.unlock(null)
        }

    }
}
