/*
 * Scheme data that hands url, uuid, IV and body to the base class unchanged and always reports the
 * default policy.
 */
package unnamed;

import java.util.UUID;

public final class DrmSchemeData extends BaseSchemeData {
   public static final SchemeFactory factory = new SchemeFactory(1);

   @Override
   public final SchemePolicy getPolicy() {
      return SchemePolicies.DEFAULT;
   }

   public DrmSchemeData(String url, UUID uuid, String aesIv, SchemeInitData bodyBytes) {
      super(url, uuid, aesIv, bodyBytes);
   }
}
