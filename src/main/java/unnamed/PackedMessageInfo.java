/*
 * Stores the info, encoded string and objects it is given and decodes a flags int from the leading
 * chars of the string. getSyntax reduces two of those flag bits to 1, 2 or 3.
 */
package unnamed;

public final class PackedMessageInfo {
   public final int flags;
   public final Object[] objects;
   public final DefaultMessage info;
   public final String encoded;
   public PackedMessageInfo(DefaultMessage info, String encoded, Object[] objects) {
      this.info = info;
      this.encoded = encoded;
      this.objects = objects;
      char ch = encoded.charAt(0);
      if (ch < '\ud800') {
         flags = (int)ch;
      } else {
         // values at or above the surrogate range carry 13 bits each and continue in the next char
         int value = ch & 8191;
         int offset = 13;
         int index = 1;

         char it;
         while(true) {
            int next = index + 1;
            it = encoded.charAt(index);
            if (it < '\ud800') {
               break;
            }

            value |= (it & 8191) << offset;
            offset += 13;
            index = next;
         }
         // For chars 0xD801 then 0x0002: value = 0x1801 = 6145, the loop stops at 0x0002, and
         // flags = 6145 | 2 << 13 = 22529.
         this.flags = value | it << offset;
      }
   }
   public final int getSyntax() {
      // Bit 0 takes precedence: flags 5 gives 1, flags 4 gives 3, flags 0 gives 2.
      if ((this.flags & 1) != 0) {
         return 1;
      } else {
         return (this.flags & 4) == 4 ? 3 : 2;
      }
   }
}
