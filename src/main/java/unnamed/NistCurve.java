/*
 * Pairs the elliptic-curve parameters of the NIST P-256, P-384 and P-521 curves with a display
 * name. Three shared constants are provided, and toString returns the name.
 */
package unnamed;

import java.security.spec.ECParameterSpec;

public final class NistCurve {
   public static final NistCurve P256 = new NistCurve(EcCurveParams.P256, "NIST_P256");
   public static final NistCurve P384 = new NistCurve(EcCurveParams.P384, "NIST_P384");
   public static final NistCurve P521 = new NistCurve(EcCurveParams.P521, "NIST_P521");
   public final String name;
   public final ECParameterSpec spec;

   public NistCurve(ECParameterSpec spec, String name) {
      this.name = name;
      this.spec = spec;
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
