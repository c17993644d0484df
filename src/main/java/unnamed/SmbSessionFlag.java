/*
 * SMB2 session flags, each a distinct bit value 1, 2 or 4, so several can combine into one mask.
 */
package unnamed;

import com.hierynomus.protocol.commons.EnumWithValue;

public enum SmbSessionFlag implements EnumWithValue<SmbSessionFlag> {
   SMB2_SESSION_FLAG_IS_GUEST(1L),
   SMB2_SESSION_FLAG_IS_NULL(2L),
   SMB2_SESSION_FLAG_ENCRYPT_DATA(4L);

   public final long value;

   SmbSessionFlag(long value) {
      this.value = value;
   }

   @Override
   public final long getValue() {
      return value;
   }
}
