/*
 * Defines a prime-field Weierstrass curve over modulus Q with a = 0, b = 7 and cofactor 1, using
 * coordinate system 2 only. It builds points, field elements and packed lookup tables, and draws
 * random nonzero field elements below FieldPrime.P.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class SecpCurve extends CurveBase2 {
    public static final BigInteger Q = CurveFieldElement.Q;
    public static final CurveElement[] AFFINE_ZS = {new CurveFieldElement(BigConstants.ONE)};
    public final CurvePoint infinityPoint;

    public SecpCurve() {
        super(Q);
        // The point at infinity is created once and returned by getInfinity.
        this.infinityPoint = new CurvePoint(this, null, null, 11);
        this.coefficientA = new CurveFieldElement(BigConstants.ZERO);
        this.coefficientB = new CurveFieldElement(BigInteger.valueOf(7L));
        this.order = new BigInteger(1, HexCodec.decode(""));
        this.cofactor = BigInteger.valueOf(1L);
        this.coordinateSystem = 2;
    }

    @Override
    public final EllipticCurve copy() {
        return new SecpCurve();
    }

    @Override
    public final BitslicedBase createLookupTable(Vector2[] points, int len) {
        // Each point takes 16 ints: x's eight words at offset and y's eight words at offset + 8.
        // For example, the third point fills indexes 32 to 47.
        int[] coords = new int[len * 16];
        int offset = 0;
        for (int i = 0; i < len; i++) {
            Vector2 point = points[i];
            NatArrays.copyTo(offset, ((CurveFieldElement) point.x).words, coords);
            NatArrays.copyTo(offset + 8, ((CurveFieldElement) point.y).words, coords);
            offset += 16;
        }
        return new CurveLookupTable(this, len, coords, 10);
    }

    @Override
    public final Vector2 createPoint(CurveElement x, CurveElement y) {
        return new CurvePoint(this, x, y, 11);
    }

    @Override
    public final Vector2 createPointWithZs(CurveElement x, CurveElement y, CurveElement[] zs) {
        return new CurvePoint(this, x, y, zs, 11);
    }

    @Override
    public final CurveElement fromBigInteger(BigInteger bigInteger) {
        return new CurveFieldElement(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return Q.bitLength();
    }

    @Override
    public final Vector2 getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public final CurveElement randomNonZeroElement(SecureRandom random) {
        int[] words = new int[8];
        int temp;

        do {
            byte[] bytes = new byte[32];
            int i;
            // Draw until the value is below the field prime.
            do {
                // 32 random bytes are unpacked into eight ints, and the draw is repeated until the
                // value is below FieldPrime.P.
                random.nextBytes(bytes);
                i = 0;
                PrivateKeyParser.unpackInts(words, bytes, 0, 0, 8);
            } while (NatMath.lessThan(8, words, FieldPrime.P) == 0);
            temp = 0;
            for (; i < 8; i++) {
                temp |= words[i];
            }
            // Retry while every word is zero.
        } while ((temp & 1 | temp >>> 1) - 1 >> 31 != 0);
        return new CurveFieldElement(words);
    }

    @Override
    public final boolean supportsCoordinateSystem(int n) {
        // Matches the coordinate system set in the constructor.
        if (n == 2) {
            return true;
        }
        return false;
    }
}
