/*
 * Queues operations together with the int and object slot space each one declares, then runs them
 * in order with a cursor and empties the queue. append grows the operation, int and object arrays
 * as needed and advances the counters. runOps walks the operations, moving the cursor's slot
 * offsets past each finished one, and a normal run ends with clear so the chain can be filled
 * again.
 */
package unnamed;

import java.util.Arrays;

public final class OpChain extends OpBuffer {
    public int count;
    public Operation[] items;
    /**
     * Sum of intCount over the queued operations, that is, the int slots in use.
     */
    public int totalWidth;
    public int[] intSlots;
    public Object[] objectSlots;
    /**
     * Object slots in use; clear nulls exactly this many entries.
     */
    public int objectCount;

    public OpChain() {
        int initialCapacity = 16;
        this.items = new Operation[initialCapacity];
        this.intSlots = new int[initialCapacity];
        this.objectSlots = new Object[initialCapacity];
    }

    public final void runOps(NodeTarget context, SlotEditor collector, ExecutorHolder holder, ErrorContext errorContext) {
        if (this.count != 0) {
            OpCursor cursor = new OpCursor(8, this);
            OpChain chain = (OpChain) cursor.owner;
            while (true) {
                Operation op = chain.items[cursor.index];
                try {
                    op.execute(cursor, context, collector, holder, errorContext);
                } catch (Throwable th) {
                    // Before rethrowing, the error gets a describer built from the collector and
                    // error context, but only when an error context was given.
                    if (errorContext != null) {
                        ErrorUtils.attachContext(th, new ContextDescriber(11, collector, errorContext));
                    }
                    throw th;
                }
                // The operation may have moved cursor.index itself, so the index is read again
                // after execute and the loop stops if it is already past the end.
                int index = cursor.index;
                int size = chain.count;
                if (index >= size) {
                    break;
                }
                // Move the cursor past the slots used by the finished operation
                Operation current = chain.items[index];
                // Example: after an operation with intCount 2 and objectCount 1, the offsets rise
                // by 2 and 1, so the next operation reads its own slots.
                cursor.intOffset += current.intCount;
                cursor.objectOffset += current.objectCount;
                index++;
                cursor.index = index;
                if (index >= size) {
                    break;
                }
            }
        }
        clear();
    }

    public final boolean isEmpty() {
        return count == 0;
    }

    public final void append(Operation op) {
        int itemCapacity = this.items.length;
        if (this.count == itemCapacity) {
            // Capacity doubles up to 1024 items, then grows by 1024 at a time: 16 becomes 32, and
            // 2048 becomes 3072.
            Operation[] newItems = new Operation[this.count + (this.count > 1024 ? 1024 : this.count)];
            System.arraycopy(this.items, 0, newItems, 0, this.count);
            this.items = newItems;
        }

        int newTotalIntCapacity = this.totalWidth + op.intCount;
        int[] newIntSlot = this.intSlots;
        int intCapacity = newIntSlot.length;
        if (newTotalIntCapacity > intCapacity) {
            int newPredictedCapacity = intCapacity + (intCapacity > 1024 ? 1024 : intCapacity);
            // If one operation needs more than the growth step, capacity jumps to exactly the
            // required total: 16 slots with totalWidth 10 and an operation needing 40 gives 50,
            // not 32.
            if (newPredictedCapacity < newTotalIntCapacity) {
                newPredictedCapacity = newTotalIntCapacity;
            }
            int[] copyIntArray = new int[newPredictedCapacity];
            CollectionsUtils.copyInts(0, newIntSlot, 0, copyIntArray, intCapacity);
            this.intSlots = copyIntArray;
        }

        int newTotalObjectCapacity = this.objectCount + op.objectCount;
        Object[] newObjectSlot = this.objectSlots;
        int objectCapacity = newObjectSlot.length;
        if (newTotalObjectCapacity > objectCapacity) {
            int newPredictedCapacity = objectCapacity + (objectCapacity > 1024 ? 1024 : objectCapacity);
            if (newPredictedCapacity < newTotalObjectCapacity) {
                newPredictedCapacity = newTotalObjectCapacity;
            }
            Object[] copyObjectArray = new Object[newPredictedCapacity];
            System.arraycopy(newObjectSlot, 0, copyObjectArray, 0, objectCapacity);
            this.objectSlots = copyObjectArray;
        }

        this.items[this.count++] = op;
        this.totalWidth += op.intCount;
        this.objectCount += op.objectCount;
    }

    public final void clear() {
        this.count = 0;
        this.totalWidth = 0;
        // Only the object slots are nulled, so the chain holds no references after a run; int
        // slots keep stale values until they are overwritten.
        Arrays.fill(this.objectSlots, 0, this.objectCount, null);
        this.objectCount = 0;
    }

}
