/*
 * Represents a twisted Edwards curve point in extended coordinates X, Y, Z, T, and provides
 * addition, repeated doubling, signed-digit scalar multiplication and 32-byte encoding. toCached
 * and toPrecomputed build the operand forms that addition takes. addCached and addPrecomputed
 * return a four-value completed result, which callers turn back into a point with toPoint. equals
 * and hashCode both go through encode, so keep them consistent if either changes.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class EdPoint implements Serializable {
    public static final EdPoint BASE;

    static {
        FieldElement zero = FieldElement.ZERO;
        FieldElement one = FieldElement.ONE;
        // (X, Y, Z, T) = (0, 1, 1, 0) is the affine point (0, 1), the group's neutral element, and
        // scalarMultiply starts its accumulator here.
        BASE = new EdPoint(zero, one, one, zero);
    }

    public final transient FieldElement coordT;
    public final transient FieldElement coordX;
    public final transient FieldElement coordY;
    public final transient FieldElement coordZ;

    public EdPoint(FieldElement x, FieldElement y, FieldElement z, FieldElement t) {
        this.coordX = x;
        this.coordY = y;
        this.coordZ = z;
        this.coordT = t;
    }

    /**
     * A precomputed point is normalized to Z = 1 by toPrecomputed, so d is 2Z rather than 2ZZ'.
     * The returned values are a-b, a+b, d+c and d-c, in that order.
     */
    public final MultiModeHolder addPrecomputed(PrecomputedPoint point) {
        FieldElement y = this.coordY;
        FieldElement x = this.coordX;
        FieldElement yPlusX = y.add(x);
        FieldElement yMinusX = y.subtract(x);
        FieldElement a = yPlusX.multiply(point.yPlusX);
        FieldElement b = yMinusX.multiply(point.yMinusX);
        FieldElement c = this.coordT.multiply(point.xy2d);
        FieldElement d = this.coordZ.add(this.coordZ);
        return new MultiModeHolder(a.subtract(b), a.add(b), d.add(c), d.subtract(c), 5);
    }

    /**
     * Same steps as addPrecomputed, but the cached point keeps its own Z, so d is 2ZZ'.
     */
    public final MultiModeHolder addCached(CachedPoint point) {
        FieldElement y = this.coordY;
        FieldElement x = this.coordX;
        FieldElement yPlusX = y.add(x);
        FieldElement yMinusX = y.subtract(x);
        FieldElement a = yPlusX.multiply(point.yPlusX);
        FieldElement b = yMinusX.multiply(point.yMinusX);
        FieldElement c = this.coordT.multiply(point.t2d);
        FieldElement zz = this.coordZ.multiply(point.z);
        FieldElement d = zz.add(zz);
        return new MultiModeHolder(a.subtract(b), a.add(b), d.add(c), d.subtract(c), 5);
    }

    public final EncodedPoint encode() {
        // Dividing by Z gives affine x and y. y fills the 32 bytes, and the sign bit of x is ORed
        // into the top bit of the last byte.
        FieldElement zInverse = this.coordZ.invert();
        FieldElement x = this.coordX.multiply(zInverse);
        FieldElement y = this.coordY.multiply(zInverse);
        byte[] bytes = y.toBytes();
        bytes[31] = (byte) ((x.signBit() << 7) | bytes[31]);
        return new EncodedPoint(bytes);
    }

    public final EdPoint scalarMultiply(ScalarBytes scalar) {
        CachedPoint identity = CachedPoint.IDENTITY;
        CachedPoint[] multiples = new CachedPoint[8];
        // multiples[k] ends up holding (k+1)P: entry 0 is P, and each step adds P to the previous
        // entry, so entry 7 is 8P.
        multiples[0] = this.toCached();
        for (int i = 0; i < 7; ++i) {
            multiples[i + 1] = this.addCached(multiples[i]).toPoint().toCached();
        }

        byte[] digits = new byte[64];
        // Each scalar byte yields two digits, low nibble first, so digits[0] holds the least
        // significant four bits.
        for (int i = 0; i < 32; ++i) {
            digits[i * 2] = (byte) (scalar.bytes[i] & 0xF);
            digits[i * 2 + 1] = (byte) ((scalar.bytes[i] >> 4) & 0xF);
        }

        // Recode the nibbles into signed digits in the range -8..8.
        int carry = 0;

        // Worked example: nibble 13 gives carry (13+8)>>4 = 1 and digit 13-16 = -3; nibble 8 gives
        // -8 with carry 1; nibble 7 stays 7 with carry 0. Each carry is added into the next digit.
        for (int i = 0; i < 63; ++i) {
            byte digit = (byte) (digits[i] + carry);
            digits[i] = digit;
            carry = digit + 8 >> 4;
            digits[i] = (byte) (digit - (carry << 4));
        }

        // The top digit absorbs the final carry. The range check below fails only when the top
        // nibble plus this carry exceeds 8.
        digits[63] = (byte) (carry + digits[63]);
        EdPoint result = BASE;

        for (int i = 63; i >= 0; --i) {
            // Working from the top digit down, each step multiplies the accumulator by 16 (four
            // doublings) and then adds the multiple chosen for this digit.
            EdPoint shifted = result.pow(4);
            byte digit = digits[i];
            if (digit < -8 || digit > 8) {
                ErrorReporter.fail("x is not in range -8 <= x <= 8");
                return null;
            }

            // digit is sign-extended, so digit >> 8 is -1 or 0 and negative is 1 or 0. magnitude
            // is the absolute value: for -3 it is -3 - (-6) = 3.
            int negative = digit >> 8 & 1;
            int magnitude = digit - ((-negative & digit) << 1);
            CachedPoint selected = CachedPoint.IDENTITY;

            // Every table entry is visited, and an entry is kept only when magnitude equals j. A
            // zero digit matches none, so the identity is added and the accumulator is unchanged.
            for (int j = 1; j < 9; ++j) {
                selected = selected.select(multiples[j - 1], MathUtil.intsEqual(magnitude, j));
            }

            // Negating a cached point swaps Y+X and Y-X and negates 2dT. The second select takes
            // that negated form only when negative is 1.
            result = shifted.addCached(
                    selected.select(new CachedPoint(selected.yMinusX, selected.yPlusX, selected.z, selected.t2d.negate()), negative)).toPoint();
        }

        return result;
    }

    /**
     * Doubles the point i times, which multiplies it by 2^i. The intermediate doublings carry only
     * X, Y and Z, so T is produced once, by the final toPoint. An i below 1 is reported through
     * ErrorReporter and null is returned.
     */
    public final EdPoint pow(int i) {
        if (i > 0) {
            FieldElement y = this.coordY;
            FieldElement z = this.coordZ;
            FieldElement x = this.coordX;
            SubscriptionContext point = new SubscriptionContext(x, y, z, 12);

            for (int step = 0; step < i - 1; ++step) {
                MultiModeHolder completed = point.doublePoint();
                FieldElement newX = ((FieldElement) completed.first).multiply((FieldElement) completed.fourth);
                FieldElement newY = ((FieldElement) completed.second).multiply((FieldElement) completed.third);
                FieldElement newZ = ((FieldElement) completed.third).multiply((FieldElement) completed.fourth);
                point = new SubscriptionContext(newX, newY, newZ, 12);
            }

            return point.doublePoint().toPoint();
        } else {
            ErrorReporter.fail("Exponent must be positive and non-zero");
            return null;
        }
    }

    /**
     * Compares encodings, which requires inverting Z, so two scaled representations of one point
     * are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (object instanceof EdPoint) {
            EdPoint other = (EdPoint) object;
            EncodedPoint encoded = this.encode();
            EncodedPoint otherEncoded = other.encode();
            byte[] bytes = encoded.bytes;
            byte[] otherBytes = otherEncoded.bytes;
            if (MathUtil.bytesEqual(bytes, otherBytes) == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Performs addCached's steps and converts at once: with E = a-b, H = a+b, F = d-c and G = d+c,
     * the sum is X = EF, Y = HG, Z = FG, T = EH.
     */
    public final EdPoint add(EdPoint w) {
        CachedPoint cached = w.toCached();
        FieldElement y = this.coordY;
        FieldElement x = this.coordX;
        FieldElement yPlusX = y.add(x);
        FieldElement yMinusX = y.subtract(x);
        FieldElement a = yPlusX.multiply(cached.yPlusX);
        FieldElement b = yMinusX.multiply(cached.yMinusX);
        FieldElement c = this.coordT.multiply(cached.t2d);
        FieldElement zz = this.coordZ.multiply(cached.z);
        FieldElement d = zz.add(zz);
        FieldElement e = a.subtract(b);
        FieldElement h = a.add(b);
        FieldElement f = d.subtract(c);
        FieldElement g = d.add(c);
        return new EdPoint(e.multiply(f), h.multiply(g), f.multiply(g), e.multiply(h));
    }

    /**
     * One inversion normalizes the point to Z = 1. It then stores y+x, y-x and xy times D2, the
     * values addPrecomputed reads.
     */
    public final PrecomputedPoint toPrecomputed() {
        FieldElement zInverse = this.coordZ.invert();
        FieldElement x = this.coordX.multiply(zInverse);
        FieldElement y = this.coordY.multiply(zInverse);
        FieldElement xy = x.multiply(y);
        FieldElement xy2d = xy.multiply(EdwardsConstants.D2);
        return new PrecomputedPoint(y.add(x), y.subtract(x), xy2d);
    }

    /**
     * Keeps Z and stores Y+X, Y-X and T times D2, so each later addition reuses these values
     * instead of recomputing them.
     */
    public final CachedPoint toCached() {
        Object identity = CachedPoint.IDENTITY;
        FieldElement y = this.coordY;
        FieldElement x = this.coordX;
        FieldElement yPlusX = y.add(x);
        FieldElement yMinusX = y.subtract(x);
        FieldElement t2d = this.coordT.multiply(EdwardsConstants.D2);
        return new CachedPoint(yPlusX, yMinusX, this.coordZ, t2d);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.encode().bytes);
    }
}
