/*
 * Holds one sample's data, supplemental data, crypto info, timestamp and format for a decoder.
 * ensureSpaceForWrite grows the data buffer according to the replacement mode and keeps the bytes
 * already written. clear readies the buffers for refilling, and flipBuffers switches them to
 * reading.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DecoderInputBuffer extends DecoderBufferBase {
   public final int bufferReplacementMode;
   public final int paddingSize;
   public final CryptoInfo cryptoInfo;
   public ByteBuffer data;
   public ByteBuffer supplementalData;
   public boolean waitingForKeys;
   public long timeUs;
   public DrmSession format;

   static {
      // Runs once when the class loads, registering the module name.
      ModuleRegistry.register("media3.decoder");
   }

   public DecoderInputBuffer(int bufferReplacementMode, int paddingSize) {
      this.cryptoInfo = new CryptoInfo();
      this.bufferReplacementMode = bufferReplacementMode;
      this.paddingSize = paddingSize;
   }

   public final ByteBuffer createReplacementByteBuffer(int requiredCapacity) {
      // Mode 1 allocates on the heap, mode 2 allocates direct memory, and any other mode cannot
      // grow and throws BufferTooSmallException.
      switch (this.bufferReplacementMode) {
         case 1:
            return ByteBuffer.allocate(requiredCapacity);
         case 2:
            return ByteBuffer.allocateDirect(requiredCapacity);
         default:
            int currentCapacity = this.data == null ? 0 : this.data.capacity();
            throw new BufferTooSmallException(StringHelper.joinValues(currentCapacity, requiredCapacity, "Buffer too small (", " < ", ")"));
      }
   }

   public final void ensureSpaceForWrite(int length) {
      // The padding is added to every request.
      int requiredCapacity = this.paddingSize + length;
      if (this.data == null) {
         this.data = this.createReplacementByteBuffer(requiredCapacity);
      } else {
         int capacity = this.data.capacity();
         int position = this.data.position();
         // Counts the bytes already written: position 100 plus length 50 needs 150, so a buffer
         // with capacity 120 is replaced by one of 150.
         int requiredSize = requiredCapacity + position;
         if (capacity >= requiredSize) {
            this.data = this.data;
         } else {
            ByteBuffer newData = this.createReplacementByteBuffer(requiredSize);
            // Keeps the byte order so multi-byte reads give the same values after the buffer
            // grows.
            newData.order(this.data.order());
            // Flipping limits the copy to the written bytes; the new buffer ends at the old
            // position, so writing continues there.
            if (position > 0) {
               ((Buffer)this.data).flip();
               newData.put(this.data);
            }

            this.data = newData;
         }
      }
   }

   @Override
   public void clear() {
      super.clear();
      if (this.data != null) {
         ((Buffer)this.data).clear();
      }

      if (this.supplementalData != null) {
         ((Buffer)this.supplementalData).clear();
      }

      // Clearing also drops the waiting-for-keys flag, so a reused buffer starts unblocked.
      this.waitingForKeys = false;
   }

   /**
    * Call this once after filling, before reading; a second flip would set the limit to the
    * current position.
    */
   public final void flipBuffers() {
      if (this.data != null) {
         ((Buffer)this.data).flip();
      }

      if (this.supplementalData != null) {
         ((Buffer)this.supplementalData).flip();
      }
   }
}
