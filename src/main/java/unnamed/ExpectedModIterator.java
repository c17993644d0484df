/*
 * Walks the slots of a HashMapBuilder in index order, skipping slots whose presenceArray entry is
 * negative, and fails fast when the map's modCount changes behind it. remove deletes the slot held
 * in lastReturned. getShort2 reads the same fields as a ByteBuffer, base offset and bound instead.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ExpectedModIterator {
    public int index;
    public Object collection;
    public int lastReturned;
    public int expectedModCount;

    public ExpectedModIterator() {
        super();
        if (ContextHelper.instance == null) {
            ContextHelper.instance = new ContextHelper(0);
        }
    }

    public ExpectedModIterator(HashMapBuilder target) {
        super();
        collection = target;
        lastReturned = -1;

        // Snapshots modCount so later checks can tell whether the map was changed elsewhere.
        expectedModCount = ((HashMapBuilder) collection).modCount;
        advanceToValid();
    }

    public int getShort2(int offset) {
        int modCount = expectedModCount;
        // expectedModCount is the bound here; with lastReturned 10 and offset 4 the short at byte
        // 14 is read, and an offset at or past the bound yields 0.
        if (offset < modCount) {
            ByteBuffer buffer = (ByteBuffer) collection;
            int base = lastReturned;

            return buffer.getShort(base + offset);
        }

        return 0;
    }

    public void checkForComodification() {
        HashMapBuilder map = (HashMapBuilder) collection;

        if (map.modCount == expectedModCount) {
            return;
        }

        Assertions.failConcurrentModification();
    }

    public void advanceToValid() {
        while (true) {
            int i = index;
            HashMapBuilder map = (HashMapBuilder) collection;
            if ((i >= map.length) || (map.presenceArray[i] >= 0)) {
                return;
            }

            index = i + 1;
        }
    }

    public boolean hasNext() {
        int i = index;
        HashMapBuilder map = (HashMapBuilder) collection;

        // True whenever index is below length, so it relies on advanceToValid having moved index
        // onto a live slot.
        return i < map.length;
    }

    public void remove() {
        HashMapBuilder map = (HashMapBuilder) collection;
        checkForComodification();

        int ret = lastReturned;
        if (ret != -1) {
            map.checkIsMutable();
            map.removeEntryAt(ret);
            // Clearing lastReturned makes a repeated remove fail, and resyncing expectedModCount
            // keeps this iterator's own removal from tripping the check.
            this.lastReturned = -1;

            this.expectedModCount = map.modCount;
        } else {
            Assertions.failIllegalState("Call next() before removing element from the iterator.");
        }
    }


}
