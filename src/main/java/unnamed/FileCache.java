/*
 * Keeps values in a ConcurrentHashMap, each stored as an array of the value and its put time in
 * milliseconds. Expiry is lazy: get drops an entry only when it reads one older than ttlMillis.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Values kept for a fixed time after they were put; an expired value reads as absent. */
public final class FileCache {
    public final long ttlMillis;
    private final ConcurrentHashMap<Object, Object[]> entries = new ConcurrentHashMap<>();

    public FileCache(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    public Object get(Object key) {
        Object[] entry = entries.get(key);
        if (entry == null) return null;
        // An entry lives while its age is at most ttlMillis. With a ttl of 1000 and a put at 5000,
        // a read at 6000 returns the value, but a read at 6001 removes it and returns null.
        if (System.currentTimeMillis() - (Long) entry[1] > ttlMillis) {
            entries.remove(key);
            return null;
        }
        return entry[0];
    }

    public void put(Object key, Object value) {
        // ConcurrentHashMap rejects null keys, so a null key throws NullPointerException. A second
        // put for the same key replaces the value and restarts its time.
        entries.put(key, new Object[]{value, System.currentTimeMillis()});
    }

    public void remove(Object key) {
        entries.remove(key);
    }

    public void clear() {
        entries.clear();
    }
}
