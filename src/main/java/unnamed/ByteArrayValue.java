/*
 * Wraps a byte array as a value that reports itself as not packed and hands writing and size
 * computation to DelayedTaskScheduler. Both toImmutable and toMutable return this same instance,
 * so neither conversion copies anything.
 */
package unnamed;

import java.io.IOException;

public final class ByteArrayValue extends ByteArrayBase {
   public ByteArrayValue(byte[] bytes) {
      super(bytes);
   }

   @Override
   public final boolean isPacked() {
      return false;
   }

   @Override
   public final void writeTo(DelayedTaskScheduler out, boolean withTag) throws IOException {
      out.writeBytes(this.bytes, 4, withTag);
   }

   @Override
   public final int computeSize(boolean withTag) {
      return DelayedTaskScheduler.computeBytesSize(this.bytes.length, withTag);
   }

   @Override
   public final EncodedPrimitive toImmutable() {
      return this;
   }

   @Override
   public final EncodedPrimitive toMutable() {
      return this;
   }
}
