/*
 * Lock-based implementation of the AtomicHelperBase operations on a FutureState. Each
 * compare-and-set or swap of the waiters, listeners or value field runs inside
 * synchronized(futureState), so it is atomic against this class's other locked operations on the
 * same object. The two waiter setters are plain field writes without a lock.
 */
package unnamed;

public final class AtomicHelper extends AtomicHelperBase {

    @Override
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final boolean casWaiters(FutureState futureState, Waiter expect, Waiter update) {
        // The comparison is by reference, not equals, so an equal but distinct object fails the
        // swap and returns false.
        synchronized (futureState) {
            if (futureState.waiters != expect) {
                return false;
            }
            futureState.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean casListeners(FutureState futureState, ListenerNode expect, ListenerNode update) {
        synchronized (futureState) {
            if (futureState.listeners != expect) {
                return false;
            }
            futureState.listeners = update;
            return true;
        }
    }

    @Override
    public final Waiter getAndSetWaiters(FutureState futureState) {
        Waiter waiter;
        // Puts the tombstone in place and returns the previous head. If the tombstone is already
        // there, it is returned and the field is left as it is.
        Waiter tombstone = Waiter.TOMBSTONE;
        synchronized (futureState) {
            waiter = futureState.waiters;
            if (waiter != tombstone) {
                futureState.waiters = tombstone;
            }
        }
        return waiter;
    }

    @Override
    public final ListenerNode getAndSetListeners(FutureState futureState) {
        ListenerNode listenerNode;
        // Works the same way as the waiter swap, using the listener tombstone.
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        synchronized (futureState) {
            listenerNode = futureState.listeners;
            if (listenerNode != tombstone) {
                futureState.listeners = tombstone;
            }
        }
        return listenerNode;
    }

    @Override
    public final boolean casValue(FutureState futureState, Object expect, Object update) {
        synchronized (futureState) {
            if (futureState.value != expect) {
                return false;
            }
            futureState.value = update;
            return true;
        }
    }
}
