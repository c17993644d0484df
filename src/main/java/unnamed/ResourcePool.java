/*
 * Pool of PoolSlot objects that hands out slots under the pool's lock and takes them back.
 * Subclasses supply the slot objects and the array. count tracks slots in use, and cursor is where
 * the next scan starts. An optional SubscriberCounter is adjusted by one on each acquire and
 * release, outside the lock.
 */
package unnamed;

import java.util.Arrays;

import kotlin.coroutines.Continuation;

public abstract class ResourcePool {

    public SubscriberCounter tracker;
    public PoolSlot[] slots;
    public int count;
    public int cursor;

    public final PoolSlot acquire() {
        SubscriberCounter tracker0;
        PoolSlot element;
        synchronized (this) {
            PoolSlot[] slotArray = this.slots;
            // The array is created on first use by the subclass.
            if (slotArray == null) {
                slotArray = createArray();
                this.slots = slotArray;
            } else if (this.count >= slotArray.length) {
                PoolSlot[] copyArray = Arrays.copyOf(slotArray, slotArray.length * 2);
                this.slots = copyArray;
                slotArray = copyArray;
            }
            int cursor0 = this.cursor;
            // Round-robin scan from cursor. Empty cells are filled with new slots, the index wraps
            // to 0 at the end, and the scan stops at the first slot whose allocate accepts this
            // pool.
            while (true) {
                element = slotArray[cursor0];
                if (element == null) {
                    element = createObject();
                    slotArray[cursor0] = element;
                }
                cursor0++;
                if (cursor0 >= slotArray.length) {
                    cursor0 = 0;
                }
                if (element.allocate(this)) {
                    break;
                }
            }
            // The next acquire starts just after the slot handed out.
            this.cursor = cursor0;
            this.count++;
            tracker0 = this.tracker;
        }
        if (tracker0 != null) {
            // Done after leaving the lock, so the counter is never called while the pool is held.
            tracker0.increment(1);
        }
        return element;
    }

    public abstract PoolSlot createObject();

    public abstract PoolSlot[] createArray();

    public final void release(PoolSlot slot) {
        Continuation[] continuationArr;
        SubscriberCounter tracker0;
        synchronized (this) {
            int count0 = this.count - 1;
            this.count = count0;
            tracker0 = this.tracker;
            // Once no slot is in use, scanning restarts from the beginning.
            if (count0 == 0) {
                this.cursor = 0;
            }
            // free returns continuations that were waiting on the slot. They are resumed after the
            // lock is released, and null entries are skipped.
            continuationArr = slot.free(this);
        }
        int length = continuationArr.length;
        for (int i = 0; i < length; ++i) {
            Continuation continuation = continuationArr[i];
            if (continuation != null) {
                continuation.resumeWith(UnitValue.INSTANCE);
            }
        }
        if (tracker0 != null) {
            tracker0.increment(-1);
        }
    }
}
