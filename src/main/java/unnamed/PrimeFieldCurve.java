/*
 * Elliptic curve over a prime field whose elements are eight 32-bit words. The constructor loads
 * both coefficients and the order from hex and sets cofactor 1 and coordinate system 2. The
 * factory methods build points, lookup tables and random elements in that representation. Only
 * coordinate system 2 is supported, the same one every point created here uses.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class PrimeFieldCurve extends PrimeCurveBase {
   public static final BigInteger ORDER = CurveFieldElement.Q;
   public static final FieldElement[] PRECOMP_POINTS = new FieldElement[]{new CurveFieldElement(CurveConstants.PRECOMP_VALUE)};
   /**
    * Shared point at infinity with no coordinates, returned by getInfinity().
    */
   public final CurvePoint infinityPoint = new CurvePoint(this, null, null, 2);

   public PrimeFieldCurve() {
      super(ORDER);
      BigInteger value = new BigInteger(1, HexCodec.decode(""));
      this.coeffA = new CurveFieldElement(value);
      BigInteger value2 = new BigInteger(1, HexCodec.decode(""));
      this.coeffB = new CurveFieldElement(value2);
      this.curveOrder = new BigInteger(1, HexCodec.decode(""));
      this.cofactor = BigInteger.valueOf(1L);
      this.coordSystem = 2;
   }

   @Override
   public final EllipticCurve cloneCurve() {
      return new PrimeFieldCurve();
   }

   @Override
   public final LookupTable createLookupTable(Vector2[] points, int count) {
      // Each point takes 16 ints, with x in the first 8 and y in the next 8. Example: count 3
      // gives 48 ints, and point 1 sits at 16 to 23 for x and 24 to 31 for y.
      int[] table = new int[count * 16];
      int offset = 0;

      for(int i = 0; i < count; ++i) {
         Vector2 point = points[i];
         ExceptionUtils.copyWords(offset, ((CurveFieldElement)point.x).words, table);
         ExceptionUtils.copyWords(offset + 8, ((CurveFieldElement)point.y).words, table);
         offset += 16;
      }

      return new PointTable(this, count, table, 1);
   }

   @Override
   public final Vector2 createRawPoint(FieldElement x, FieldElement y) {
      return new CurvePoint(this, x, y, 2);
   }

   @Override
   public final Vector2 createRawPointWithZs(FieldElement x, FieldElement y, FieldElement[] zs) {
      return new CurvePoint(this, x, y, zs, 2);
   }

   @Override
   public final FieldElement fromBigInteger(BigInteger value) {
      return new CurveFieldElement(value);
   }

   @Override
   public final int getFieldSize() {
      return ORDER.bitLength();
   }

   @Override
   public final Vector2 getInfinity() {
      return this.infinityPoint;
   }

   @Override
   public final FieldElement randomNonZeroElement(SecureRandom random) {
      int[] words = new int[8];
      int bits;

      do {
         byte[] bytes = new byte[32];
         int index;
         // draw until the value is below the field prime
         do {
            // 32 random bytes fill all 8 words; lessThan returning 0 means the draw is not below
            // P, so it is redrawn.
            random.nextBytes(bytes);
            index = 0;
            PrivateKeyParser.decodeWords(words, bytes, 0, 0, 8);
         } while (NatArith.lessThan(8, words, CurveField.P) == 0);

         // bits ORs all words together. (bits&1 | bits>>>1) is non-negative and zero only when
         // bits is zero, so subtracting 1 and shifting right by 31 gives -1 exactly for the zero
         // element. Example: bits 0 gives -1 and a retry, while bits 1 gives 0 and acceptance.
         bits = 0;
         for (; index < 8; ++index) {
            bits |= words[index];
         }
         // retry while the value is zero
      } while ((bits & 1 | bits >>> 1) - 1 >> 31 != 0);

      return new CurveFieldElement(words);
   }

   @Override
   public final boolean supportsCoordinateSystem(int coordinateSystem) {
      return coordinateSystem == 2;
   }
}
