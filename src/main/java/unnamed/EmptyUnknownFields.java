/*
 * Singleton value that encodes as a primitive element with no content bytes, so encode and
 * encodedLength both describe a zero-length body, with the tag included only when withTag is true.
 */
package unnamed;

import java.io.IOException;

public final class EmptyUnknownFields extends NullPrimitive {
   public static final byte[] EMPTY_BYTES;
   public static final EmptyUnknownFields INSTANCE;

   static {
      EmptyUnknownFields instance = new EmptyUnknownFields();
      INSTANCE = instance;
      EMPTY_BYTES = new byte[0];
   }

   @Override
   public final void encode(DelayedTaskScheduler output, boolean withTag) throws IOException {
      // Tag 5 with an empty body
      output.writeElement(EMPTY_BYTES, 5, withTag);
   }

   @Override
   public final boolean isConstructed() {
      return false;
   }

   @Override
   public final int encodedLength(boolean withTag) {
      return DelayedTaskScheduler.elementLength(0, withTag);
   }
}
