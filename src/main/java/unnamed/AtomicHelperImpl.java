/*
 * Implements the atomic field operations of AtomicHelper2 with AtomicReferenceFieldUpdater
 * instances, one per field: the thread and next links of a WaiterNode, and the value, listener
 * head and waiter head of a Task4. The compare-and-set methods return true on success and keep
 * retrying while the field still holds the expected reference, so false means another value was
 * seen. The getAndSet methods install a shared SENTINEL and return what was there before. The put
 * methods use lazySet for ordered writes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicHelperImpl extends AtomicHelper2 {
    /**
     * Each updater binds by field name when the class initializes; a missing, non-volatile or
     * differently typed field makes newUpdater throw, and the class becomes unusable.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater =
            AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "a");
    public static final AtomicReferenceFieldUpdater nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "b");
    public static final AtomicReferenceFieldUpdater headUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Task4.class, WaiterNode.class, "c");
    public static final AtomicReferenceFieldUpdater stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Task4.class, Listener3.class, "b");
    public static final AtomicReferenceFieldUpdater valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Task4.class, Object.class, "a");

    @Override // unnamed.AtomicHelper2
    public final boolean casValue(Task4 task, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater referenceFieldUpdater = valueUpdater;
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = referenceFieldUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(task, obj, obj2)) {
                return true;
            }
            referenceFieldUpdater = atomicReferenceFieldUpdater;
        } while (referenceFieldUpdater.get(task) == obj);
        return false;
    }

    @Override // unnamed.AtomicHelper2
    public final Listener3 getAndSetListeners(Task4 task) {
        // The swap is atomic, so only the first caller after a change receives the old listeners;
        // later calls get SENTINEL back.
        Listener3 listener3 = Listener3.SENTINEL;
        return (Listener3) stateUpdater.getAndSet(task, listener3);
    }

    @Override // unnamed.AtomicHelper2
    public final boolean casListeners(Task4 task, Listener3 expect, Listener3 update) {
        AtomicReferenceFieldUpdater referenceFieldUpdater = stateUpdater;
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = referenceFieldUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(task, expect, update)) {
                return true;
            }
            referenceFieldUpdater = atomicReferenceFieldUpdater;
        } while (referenceFieldUpdater.get(task) == expect);
        return false;
    }

    @Override // unnamed.AtomicHelper2
    public final void putThread(WaiterNode node, Thread newValue) {
        // lazySet keeps the write ordered after earlier writes but adds no full fence, so other
        // threads may see it slightly later.
        threadUpdater.lazySet(node, newValue);
    }

    @Override // unnamed.AtomicHelper2
    public final void putNext(WaiterNode node, WaiterNode newValue) {
        nextUpdater.lazySet(node, newValue);
    }

    @Override // unnamed.AtomicHelper2
    public final WaiterNode getAndSetWaiters(Task4 task) {
        WaiterNode waiterNode = WaiterNode.SENTINEL;
        return (WaiterNode) headUpdater.getAndSet(task, waiterNode);
    }

    @Override // unnamed.AtomicHelper2
    public final boolean casWaiters(Task4 task, WaiterNode node, WaiterNode waiterNode) {
        AtomicReferenceFieldUpdater referenceFieldUpdater = headUpdater;
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = referenceFieldUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(task, node, waiterNode)) {
                return true;
            }
            referenceFieldUpdater = atomicReferenceFieldUpdater;
        } while (referenceFieldUpdater.get(task) == node);
        return false;
    }
}
