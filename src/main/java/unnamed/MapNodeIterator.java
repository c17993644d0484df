/*
 * Iterator over a trie-backed mutable map (TableNode) that supports remove. It snapshots the map's
 * modCount to detect outside changes, and it remembers the last key returned by next. After
 * removing that key, it walks the trie again from the new root with insertNode so the path points
 * at the following key. The snapshot is refreshed after each remove, so the iterator's own change
 * is not reported as concurrent.
 */
package unnamed;

public class MapNodeIterator extends TrieIteratorBase {
    public final TableNode map;
    public int modCount;
    /**
     * Last key returned by next; this is the key that remove deletes.
     */
    public Object key;
    /**
     * True between a next and the following remove, so one element cannot be removed twice.
     */
    public boolean flag;

    public MapNodeIterator(TableNode map, ChunkSlot[] path) {
        super(map.root, path);
        this.map = map;
        this.modCount = map.modCount;
    }

    /**
     * Rebuilds the path from node down to key, filling one path slot per level and consuming five
     * hash bits per level.
     */
    public final void insertNode(int keyHash, TrieNode node, Object key, int level) {
        int shift = level * 5;
        ChunkSlot[] chunkSlotArr = this.path;
        // From level 7 (shift 35) the shift exceeds 30, and the node is searched linearly, two
        // buffer slots per step, until an equal key is found. The scan has no bound of its own and
        // relies on key being present.
        if (shift > 30) {
            ChunkSlot chunkSlot = chunkSlotArr[level];
            Object[] objArr = node.buffer;
            chunkSlot.reset(objArr, objArr.length, 0);
            while (true) {
                ChunkSlot chunkSlot2 = chunkSlotArr[level];
                if (ActivityOptionsFactory.areEqual(chunkSlot2.buffer[chunkSlot2.index], key)) {
                    break;
                } else {
                    chunkSlotArr[level].index += 2;
                }
            }
            this.pathIndex = level;
            return;
        }
        // Picks the hash segment for this shift and turns it into a one-bit mask, which is used
        // for both the data-entry and child-node lookups.
        int keyPosition = 1 << HashUtils.indexSegment(keyHash, shift);
        // The key sits directly in this node, so the path ends at this level.
        if (node.hasEntryAt(keyPosition)) {
            int entryIndex = node.entryKeyIndex(keyPosition);
            chunkSlotArr[level].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, entryIndex);
            this.pathIndex = level;
            return;
        }
        // Otherwise the slot for the child node is recorded at this level, and the walk continues
        // one level deeper.
        int nodeIndex = node.nodeIndex(keyPosition);
        TrieNode child = node.nodeAtIndex(nodeIndex);
        chunkSlotArr[level].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, nodeIndex);
        insertNode(keyHash, child, key, level + 1);
    }

    @Override
    public final Object next() {
        // A change made to the map outside this iterator makes the two counts differ.
        if (this.map.modCount == this.modCount) {
            if (hasMore) {
                ChunkSlot chunkSlot = this.path[this.pathIndex];
                // The key is captured before super.next advances the path.
                this.key = chunkSlot.buffer[chunkSlot.index];
                this.flag = true;
                return super.next();
            }
            ThrowHelpers.throwNoSuchElementDefault();
            return null;
        }
        Assertions.throwConcurrentModification();
        return null;
    }

    @Override
    public final void remove() {
        // remove needs a preceding next; otherwise the helper throws IllegalStateException.
        if (this.flag) {
            if (this.hasMore) {
                if (hasMore) {
                    ChunkSlot chunkSlot = this.path[this.pathIndex];
                    // Takes the key the path now points at, which is the next element, before the
                    // removal reshapes the trie.
                    Object obj = chunkSlot.buffer[chunkSlot.index];
                    Object obj2 = this.key;
                    AndroidVersion.mutableView(this.map).remove(obj2);
                    // A null key is located with hash 0.
                    insertNode(obj != null ? obj.hashCode() : 0, this.map.root, obj, 0);
                } else {
                    ThrowHelpers.throwNoSuchElementDefault();
                    return;
                }
            } else {
                Object obj3 = this.key;
                AndroidVersion.mutableView(this.map).remove(obj3);
            }
            this.key = null;
            this.flag = false;
            // Resynchronises so this removal does not count as a concurrent change.
            this.modCount = this.map.modCount;
            return;
        }
        ThrowHelpers.throwIllegalStateDefault();
    }
}
