/*
 * Does compare-and-swap and plain writes on fields of Task4 and WaiterNode through
 * sun.misc.Unsafe, using field offsets looked up once at class load. The static block asks Unsafe
 * directly and, if refused with a SecurityException, retries through a privileged action. Each CAS
 * retries while the field still holds the expected value, so false means it now holds something
 * else. The two clear methods swap in a sentinel and return what was there before.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeNodeAccess extends AtomicHelper2 {
    public static final Unsafe UNSAFE;
    public static final long listenersOffset;
    public static final long nextOffset;
    public static final long threadOffset;
    public static final long valueOffset;
    public static final long waitersOffset;

    static {
        Unsafe unsafe;
        try {
            unsafe = Unsafe.getUnsafe();
        } catch (SecurityException unused) {
            try {
                unsafe = (Unsafe) AccessController.doPrivileged(UnsafeLookup.ACTION);
            } catch (PrivilegedActionException e) {
                ThrowHelpers.throwRuntimeWithCause("Could not initialize intrinsics", e.getCause());
                throw null;
            }
        }
        try {
            // These strings must match the declared field names of Task4 and WaiterNode exactly; a
            // missing one makes class initialization fail.
            waitersOffset = unsafe.objectFieldOffset(Task4.class.getDeclaredField("c"));
            listenersOffset = unsafe.objectFieldOffset(Task4.class.getDeclaredField("b"));
            valueOffset = unsafe.objectFieldOffset(Task4.class.getDeclaredField("a"));
            threadOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
            nextOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
            // UNSAFE is assigned only after all five offsets have resolved.
            UNSAFE = unsafe;
        } catch (NoSuchFieldException e2) {
            Assertions.report(e2);
            throw null;
        }
    }

    @Override
    public final boolean casListeners(Task4 task4, Listener3 listener3, Listener3 listener32) {
        do {
            Unsafe unsafe = UNSAFE;
            if (unsafe.compareAndSwapObject(task4, listenersOffset, listener3, listener32)) {
                return true;
            }
        } while (UNSAFE.getObject(task4, listenersOffset) == listener3);
        return false;
    }

    @Override
    public final boolean casValue(Task4 task4, Object obj, Object obj2) {
        do {
            Unsafe unsafe = UNSAFE;
            if (unsafe.compareAndSwapObject(task4, valueOffset, obj, obj2)) {
                return true;
            }
        } while (UNSAFE.getObject(task4, valueOffset) == obj);
        return false;
    }

    @Override
    public final boolean casWaiters(Task4 task4, WaiterNode waiterNode, WaiterNode waiterNode2) {
        do {
            Unsafe unsafe = UNSAFE;
            if (unsafe.compareAndSwapObject(task4, waitersOffset, waiterNode, waiterNode2)) {
                return true;
            }
        } while (UNSAFE.getObject(task4, waitersOffset) == waiterNode);
        return false;
    }

    @Override
    public final Listener3 clearListeners(Task4 task4) {
        Listener3 listener3;
        // Returns the previous listeners; if they are already CLEARED it returns CLEARED without
        // writing, so a second call gets CLEARED.
        Listener3 listener32 = Listener3.CLEARED;
        do {
            // The field is re-read on each pass, so a concurrent change makes the CAS fail and the
            // loop retry with the new value.
            listener3 = task4.b;
            if (listener32 == listener3) {
                break;
            }
        } while (!casListeners(task4, listener3, listener32));
        return listener3;
    }

    @Override
    public final void setNext(WaiterNode waiterNode, WaiterNode waiterNode2) {
        // Plain write with no ordering guarantee of its own.
        UNSAFE.putObject(waiterNode, nextOffset, waiterNode2);
    }

    @Override
    public final void setThread(WaiterNode waiterNode, Thread thread) {
        UNSAFE.putObject(waiterNode, threadOffset, thread);
    }

    @Override
    public final WaiterNode clearWaiters(Task4 task4) {
        WaiterNode waiterNode;
        // Same scheme as clearListeners, with SENTINEL as the cleared marker.
        WaiterNode waiterNode2 = WaiterNode.SENTINEL;
        do {
            waiterNode = task4.c;
            if (waiterNode2 == waiterNode) {
                break;
            }
        } while (!casWaiters(task4, waiterNode, waiterNode2));
        return waiterNode;
    }
}
