/*
 * Gives compare-and-set and take-and-clear operations on the node, entry and value fields of a
 * TargetHolder by locking on the holder itself, so updates made through this class to one holder
 * run one at a time. ThreadNode link and owner fields are written directly, without a lock.
 */
package unnamed;

public final class FutureAtomicHelper extends ThemeAndFontUtils {
    public FutureAtomicHelper() {
        super(0);
    }

    @Override
    public final boolean compareAndSetNode(TargetHolder target, ThreadNode expect, ThreadNode update) {
        synchronized (target) {
            // Compares by identity, not equals; a mismatch leaves the field untouched and returns
            // false.
            if (target.node != expect) {
                return false;
            }
            target.node = update;
        }
        return true;
    }

    @Override
    public final ThreadNode getNodeOrNull(TargetHolder target) {
        // Swaps in the sentinel and returns the old node; if the sentinel is already there, it
        // stays and is returned, so later calls keep getting the sentinel.
        ThreadNode sentinel = ThreadNode.SENTINEL;
        ThreadNode prev;
        synchronized (target) {
            prev = target.node;
            if (prev != sentinel) {
                target.node = sentinel;
            }
        }
        return prev;
    }

    @Override
    public final void setNextNode(ThreadNode node, ThreadNode next) {
        // Unsynchronized write, unlike the holder updates in this class.
        node.next = next;
    }

    @Override
    public final void setNodeOwner(ThreadNode node, Thread owner) {
        node.thread = owner;
    }

    @Override
    public final boolean replaceCacheEntry(TargetHolder target, CacheValue expect, CacheValue update) {
        synchronized (target) {
            if (target.entry != expect) {
                return false;
            }
            target.entry = update;
        }
        return true;
    }

    @Override
    public final CacheValue getLockedCacheEntry(TargetHolder target) {
        // Same take-and-clear pattern as getNodeOrNull, with CacheValue.EMPTY as the cleared
        // marker.
        CacheValue sentinel = CacheValue.EMPTY;
        CacheValue prev;
        synchronized (target) {
            prev = target.entry;
            if (prev != sentinel) {
                target.entry = sentinel;
            }
        }
        return prev;
    }

    @Override
    public final boolean compareAndSetValue(TargetHolder target, Object expect, Object update) {
        synchronized (target) {
            if (target.value != expect) {
                return false;
            }
            target.value = update;
        }
        return true;
    }
}
