/*
 * Updates cache entries while holding the lock of the entry itself, so a set is stored at most
 * once and refCount changes never interleave.
 */
package unnamed;

import java.util.Set;

// Helper class to update set in cache entries
public final class CacheSetUpdater extends MathUtil
{
    @Override
    public final void assignSet(CacheEntry entry, Set set) {
        synchronized (entry) {
            // A set that is already assigned is kept, and later calls do nothing.
            if (entry.set == null) {
                entry.set = set;
            }
        }
    }

    @Override
    public final int decrement(CacheEntry entry) {
        synchronized (entry) {
            return --entry.refCount;
        }
    }
}
