/*
 * Collects bytes behind a fixed three-byte 0, 0, 1 prefix, gated by an open flag. verify opens the
 * buffer only when its argument equals expectedLength and rewinds writing to offset 3. write then
 * appends while the buffer is open, and rollback trims the tail, closes the buffer and sets
 * complete. reset clears both flags, and addLength also opens the buffer when its amount is
 * positive.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkBuffer {
   public boolean complete;
   public Object buffer;
   public int writePos;
   public boolean open;
   public int expectedLength;

   public ChunkBuffer(int expectedLength) {
      this.expectedLength = expectedLength;
      // 131 bytes; new arrays start zeroed, so only index 2 needs setting to form the prefix.
      byte[] initial = new byte[131];
      this.buffer = initial;
      // Start code prefix: the first three bytes are 0, 0, 1
      initial[2] = 1;
   }

   public ChunkBuffer(PayloadHolder holder) {
      this.buffer = holder;
   }

   public final void write(int start, int end, byte[] data) {
      if (this.open) {
         int length = end - start;
         byte[] target = (byte[])this.buffer;
         int capacity = target.length;
         int required = this.writePos + length;
         if (capacity < required) {
            // Grows to twice the required size, e.g. writePos 130 plus 10 bytes in a 131-byte
            // array gives 280 bytes.
            target = (byte[])Arrays.copyOf(target, required * 2);
            this.buffer = target;
         }

         System.arraycopy(data, start, target, this.writePos, length);
         this.writePos += length;
      }
   }

   public final boolean rollback(int discarded) {
      if (!this.open) {
         return false;
      } else {
         // Moves the write end back by discarded; a later successful verify rewinds it to 3
         // regardless.
         this.writePos -= discarded;
         this.open = false;
         this.complete = true;
         return true;
      }
   }

   public final void addLength(int amount) {
      this.open |= amount > 0;
      this.expectedLength += amount;
   }

   public final void reset() {
      this.open = false;
      this.complete = false;
   }

   public final void verify(int length) {
      boolean notOpen;
      if (!this.open) {
         notOpen = true;
      } else {
         notOpen = false;
      }

      ErrorLogger.checkStateNoMessage(notOpen);
      boolean matches;
      if (length == this.expectedLength) {
         matches = true;
      } else {
         matches = false;
      }

      this.open = matches;
      if (matches) {
         // Data is written after the three-byte start code prefix
         this.writePos = 3;
         this.complete = false;
      }

   }
}
