package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Values kept for ttlMillis after they were put; an older one reads as absent. */
class TimedCache<K : Any, V : Any>(private val ttlMillis: Long) {
    private val entries = ConcurrentHashMap<K, Pair<Long, V>>()

    fun get(key: K): V? {
        val entry = entries[key] ?: return null
        // An entry exactly ttlMillis old still counts as present.
        if (System.currentTimeMillis() - entry.first > ttlMillis) {
            // remove(key, entry) drops only this stale entry, not one another thread put
            // meanwhile.
            entries.remove(key, entry)
            return null
        }
        return entry.second
    }

    fun put(key: K, value: V) {
        entries[key] = Pair(System.currentTimeMillis(), value)
    }

    fun remove(key: K) {
        entries.remove(key)
    }
}
