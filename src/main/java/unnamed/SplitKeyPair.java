/*
 * Holds two byte arrays under a ParentBody, built either by splitting one array or from two
 * separate ones.
 */
package unnamed;

public final class SplitKeyPair extends AbstractBody {
   public final byte[] firstHalf;
   public final byte[] secondHalf;

   public SplitKeyPair(ParentBody parent, byte[] bytes) {
      super(parent, false);
      // Splits at byte 32: a 64-byte input gives range 0 to 32 and range 32 to 64; the input must
      // hold at least 32 bytes.
      this.firstHalf = unnamed.AdbHelper.copyRange(0, 32, bytes);
      this.secondHalf = unnamed.AdbHelper.copyRange(32, bytes.length, bytes);
   }

   public SplitKeyPair(ParentBody parent, byte[] first, byte[] second) {
      super(parent, false);
      this.firstHalf = unnamed.AdbHelper.copy(first);
      this.secondHalf = unnamed.AdbHelper.copy(second);
   }
}
