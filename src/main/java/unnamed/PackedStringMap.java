/*
 * Maps key ranges to value ranges of one shared CharSequenceSource, storing each entry as six ints
 * in an open-addressed slot of a pooled IntTable. put probes linearly from the key's hash to the
 * first empty slot and links that slot from the last slot holding an equal key, so duplicate keys
 * are kept. get returns the first equal key it meets along the same probe.
 */
package unnamed;

public final class PackedStringMap {
   /**
    * size counts entries, duplicates included; capacity counts slots and stays 0 until the first
    * put.
    */
   public int size;
   public int capacity;
   public final CharSequenceSource source;
   /**
    * Slot s uses ints s*6 to s*6+5: hash, key start, key end, value start, value end, and the next
    * slot holding an equal key, or -1.
    */
   public IntTable table;

   public PackedStringMap(CharSequenceSource source) {
      this.source = source;
      this.table = (IntTable)TableFactory.tablePool.acquire();
   }

   public final CharSequenceView get(String key) {
      // While the map is empty, capacity may still be 0, so this early return also keeps the
      // modulo below from dividing by zero.
      if (this.size == 0) {
         return null;
      } else {
         int seed = Hashing.seed;
         int slot = Math.abs(Hashing.hash(key, 0, key.length())) % this.capacity;

         while(true) {
            IntTable table = this.table;
            int offset = slot * 6;
            // A -1 hash marks an empty slot and ends the probe with no match; get never follows
            // the chain word at offset 5.
            if (table.get(offset) == -1) {
               return null;
            }

            if (this.keyEquals(offset, key)) {
               int start = this.table.get(offset + 3);
               int end = this.table.get(offset + 4);
               return (CharSequenceView)this.source.subSequence(start, end);
            }

            slot = (slot + 1) % this.capacity;
         }
      }
   }

   // compares the stored key with ASCII letters folded to lower case
   public final boolean keyEquals(int offset, CharSequence other) {
      int start = this.table.get(offset + 1);
      int end = this.table.get(offset + 2);
      int seed = Hashing.seed;
      CharSequenceSource source = this.source;
      if (end - start == other.length()) {
         for (int i = start; i < end; i++) {
            int ch = source.charAt(i);
            if (65 <= ch && ch < 91) {
               ch += 32;
            }
            int otherCh = other.charAt(i - start);
            if (65 <= otherCh && otherCh < 91) {
               otherCh += 32;
            }
            if (ch != otherCh) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   public final void put(int startOffset, int endOffset, int valueStartOffset, int valueEndOffset) {
      int oldSize = this.size;
      int oldCapacity = this.capacity;
      // Grows before inserting. At capacity 0 the test 0 >= 0 holds, so the first put sets 0*2|128
      // = 128 slots. The 97th put sees 96 >= 96 and moves to 256|128 = 384.
      if (oldSize >= oldCapacity * 0.75) {
         IntTable oldTable = this.table;
         // size restarts at 0 because each reinserting put counts its entry again; the check after
         // the loop requires it to reach oldSize.
         this.size = 0;
         this.capacity = oldCapacity * 2 | 128;
         IntTable newTable = (IntTable)TableFactory.tablePool.acquire();
         int count = oldTable.values.size() * 2 | 1;

         for(int i = 0; i < count; ++i) {
            newTable.values.add(TableFactory.entryPool.acquire());
         }

         this.table = newTable;
         BuilderIterator indices = SequenceBuilders.iterator(new IndexSource(oldTable, null, 0));
         while (indices.hasNext()) {
            int index = ((Number)indices.next()).intValue();
            this.put(oldTable.get(index + 1), oldTable.get(index + 2), oldTable.get(index + 3), oldTable.get(index + 4));
         }

         TableFactory.tablePool.release(oldTable);
         if (oldSize != this.size) {
            Checks.fail("Failed requirement.");
            return;
         }
      }

      CharSequenceSource source = this.source;
      // Math.abs yields a non-negative value or Integer.MIN_VALUE, never -1, so a filled slot
      // cannot be mistaken for an empty one.
      int hash = Math.abs(Hashing.hash(source, startOffset, endOffset));
      CharSequence key = source.subSequence(startOffset, endOffset);
      int slot = hash % this.capacity;
      int last = -1;
      int offset;

      // linear probing; remember the last slot holding the same key to chain it
      while (true) {
         offset = slot * 6;
         if (this.table.get(offset) == -1) {
            break;
         }
         if (this.keyEquals(offset, key)) {
            last = slot;
         }

         slot = (slot + 1) % this.capacity;
      }

      this.table.set(offset, hash);
      this.table.set(offset + 1, startOffset);
      this.table.set(offset + 2, endOffset);
      this.table.set(offset + 3, valueStartOffset);
      this.table.set(offset + 4, valueEndOffset);
      // The new entry ends its key's chain; when an equal key was seen, that slot's chain word now
      // points here.
      this.table.set(offset + 5, -1);
      if (last != -1) {
         this.table.set(last * 6 + 5, slot);
      }

      ++this.size;
   }

   public final void clear() {
      this.size = 0;
      this.capacity = 0;
      TablePool pool = TableFactory.tablePool;
      pool.release(this.table);
      this.table = (IntTable)pool.acquire();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      EntryPool entryPool = TableFactory.entryPool;
      IntTable table = this.table;

      BuilderIterator indices = SequenceBuilders.iterator(new IndexSource(table, null, 0));
      while (indices.hasNext()) {
         int index = ((Number)indices.next()).intValue();
         builder.append("");
         int start = this.table.get(index + 1);
         int end = this.table.get(index + 2);
         CharSequenceSource source = this.source;
         builder.append(source.subSequence(start, end));
         builder.append(" => ");
         builder.append((CharSequenceView)source.subSequence(this.table.get(index + 3), this.table.get(index + 4)));
         builder.append("\n");
      }

      return builder.toString();
   }
}
