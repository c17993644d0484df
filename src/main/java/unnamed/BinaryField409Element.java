/*
 * Represents an element of the binary field GF(2^409) with reduction polynomial t^409 + t^87 + 1,
 * held as seven 64-bit words with word 0 carrying the lowest coefficients. Addition is word-wise
 * XOR. Products and squares go through HashSpreader: either a 7-word operand is widened into a
 * 13-word buffer and then reduced back to 7 words, or the product is taken modulo in one call. No
 * method writes into an existing element's words; each returns a new element over a freshly
 * allocated array. Inversion, half trace and repeated squaring are all built from those same
 * square and multiply steps.
 */
package unnamed;

import java.math.BigInteger;

public final class BinaryField409Element extends FieldElementBase {
    /**
     * Coefficient words, lowest first; every method reads exactly seven of them, so the array must
     * hold at least seven words.
     */
    public final long[] words;

    /**
     * Accepts only non-negative values of at most 409 bits, so 0 to 2^409 - 1. For null or
     * out-of-range input it calls Assertions.fail, and the following throw null raises a
     * NullPointerException, so the constructor cannot complete even if that call returns.
     */
    public BinaryField409Element(BigInteger bigInteger) {
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 409) {
            Assertions.fail("x value invalid for SecT409FieldElement");
            throw null;
        }
        this.words = BigIntUtil.toLongArray(bigInteger, 409);
    }

    /**
     * Keeps the given array itself rather than a copy, so the caller must not change it
     * afterwards; every call inside this class passes a freshly allocated array.
     */
    public BinaryField409Element(long[] words) {
        this.words = words;
    }

    /**
     * Addition in characteristic 2 is coefficient-wise XOR, with no carries and no reduction,
     * since XOR never raises the degree.
     */
    @Override
    public final FieldElement4 add(FieldElement4 other) {
        long[] w1 = ((BinaryField409Element) other).words;
        long[] w0 = this.words;
        long[] res = new long[7];
        res[0] = w0[0] ^ w1[0];
        res[1] = w0[1] ^ w1[1];
        res[2] = w0[2] ^ w1[2];
        res[3] = w0[3] ^ w1[3];
        res[4] = w0[4] ^ w1[4];
        res[5] = w0[5] ^ w1[5];
        res[6] = w0[6] ^ w1[6];
        return new BinaryField409Element(res);
    }

    /**
     * Adding the constant 1 flips only the lowest coefficient, bit 0 of word 0; the other six
     * words are copied unchanged.
     */
    @Override
    public final FieldElement4 addOne() {
        long[] w = this.words;
        long[] res = new long[7];
        res[0] = w[0] ^ 1L;
        res[1] = w[1];
        res[2] = w[2];
        res[3] = w[3];
        res[4] = w[4];
        res[5] = w[5];
        res[6] = w[6];
        return new BinaryField409Element(res);
    }

    /**
     * Computes this times the inverse of other, so dividing by zero fails inside invert.
     */
    @Override
    public final FieldElement4 divide(FieldElement4 other) {
        return this.multiply(other.invert());
    }

    /**
     * Compares all seven words, highest first; an object of any other class is never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BinaryField409Element) {
            long[] w1 = ((BinaryField409Element) obj).words;
            for (int i = 6; i >= 0; i--) {
                if (this.words[i] != w1[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }

    /**
     * Raises the value to 2^409 - 2, which is its inverse because every nonzero element satisfies
     * a^(2^409 - 1) = 1. The loop only looks for a nonzero word: the first one found starts the
     * computation on the whole value, and an all-zero value falls through to the illegal-state
     * helper.
     */
    @Override
    public final FieldElement4 invert() {
        long[] res = new long[7];
        for (int j = 0; j < 7; j++) {
            long[] a = this.words;
            if (a[j] != 0) {
                long[] k = new long[7];
                long[] k0 = new long[7];
                long[] temp = new long[7];
                long[] dst = new long[13];
                
                HashSpreader.squareWide(a, dst);
                HashSpreader.reduce(dst, k);
                HashSpreader.squareRepeated(1, k, k0);
                HashSpreader.multiplyMod(k, k0, k);
                HashSpreader.squareRepeated(1, k0, k0);
                HashSpreader.multiplyMod(k, k0, k);
                HashSpreader.squareRepeated(3, k, k0);
                HashSpreader.multiplyMod(k, k0, k);
                HashSpreader.squareRepeated(6, k, k0);
                HashSpreader.multiplyMod(k, k0, k);
                HashSpreader.squareRepeated(12, k, k0);
                HashSpreader.multiplyMod(k, k0, temp);
                // Squaring temp 24 times, squaring that 24 more times and multiplying the two
                // gives b^((2^48 - 1) * 2^24). Each later round of 48, 96 and 192 squarings
                // doubles the run of ones, ending at b^((2^384 - 1) * 2^24).
                HashSpreader.squareRepeated(24, temp, k);
                HashSpreader.squareRepeated(24, k, k0);
                HashSpreader.multiplyMod(k, k0, k);
                HashSpreader.squareRepeated(48, k, k0);
                HashSpreader.multiplyMod(k, k0, k);
                HashSpreader.squareRepeated(96, k, k0);
                HashSpreader.multiplyMod(k, k0, k);
                HashSpreader.squareRepeated(192, k, k0);
                HashSpreader.multiplyMod(k, k0, k);
                // Multiplying by temp adds 2^24 - 1 to the exponent: (2^384 - 1) * 2^24 + 2^24 - 1
                // = 2^408 - 1, and b^(2^408 - 1) = a^(2^409 - 2).
                HashSpreader.multiplyMod(k, temp, res);
                return new BinaryField409Element(res);
            }
        }
        // Zero has no inverse; the return below is reached only if this helper returns without
        // throwing.
        ThrowHelpers.throwIllegalStateDefault();
        return null;
    }

    /**
     * Hashes all seven words through AdbHelper.hash and XORs in a fixed constant; equal elements
     * have equal words and so equal hashes.
     */
    @Override
    public final int hashCode() {
        return AdbHelper.hash(this.words, 7) ^ 0x3E68E7;
    }

    /**
     * The field's one is the constant polynomial: word 0 equal to 1 and words 1 to 6 all zero.
     */
    @Override
    public final boolean isOne() {
        long[] w = this.words;
        if (w[0] != 1L) {
            return false;
        }
        for (int i = 1; i < 7; i++) {
            if (w[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isZero() {
        for (int i = 0; i < 7; i++) {
            if (this.words[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final FieldElement4 multiply(FieldElement4 other) {
        long[] res = new long[7];
        long[] w1 = ((BinaryField409Element) other).words;
        HashSpreader.multiplyMod(this.words, w1, res);
        return new BinaryField409Element(res);
    }

    /**
     * Forwards unchanged to multiplyAddCore.
     */
    @Override
    public final FieldElement4 multiplyAdd(FieldElement4 arg1, FieldElement4 arg2, FieldElement4 arg3) {
        return this.multiplyAddCore(arg1, arg2, arg3);
    }

    /**
     * Computes this * arg1 + arg2 * arg3 with a single reduction, which is valid because reduction
     * is linear: both unreduced products are XORed into one 13-word sum. A product of two
     * polynomials below degree 409 has degree at most 816, which fits in 13 words (832 bits), so
     * the fourteenth word of each temporary buffer is never added in.
     */
    @Override
    public final FieldElement4 multiplyAddCore(FieldElement4 arg1, FieldElement4 arg2, FieldElement4 arg3) {
        long[] a = ((BinaryField409Element) arg1).words;
        long[] b = ((BinaryField409Element) arg2).words;
        long[] c = ((BinaryField409Element) arg3).words;
        long[] output = new long[13];
        long[] tempWide1 = new long[14];
        HashSpreader.multiplyWide(this.words, a, tempWide1);
        for (int i = 0; i < 13; i++) {
            output[i] ^= tempWide1[i];
        }
        long[] tempWide2 = new long[14];
        HashSpreader.multiplyWide(b, c, tempWide2);
        for (int j = 0; j < 13; j++) {
            output[j] ^= tempWide2[j];
        }
        long[] res = new long[7];
        HashSpreader.reduce(output, res);
        return new BinaryField409Element(res);
    }

    /**
     * In characteristic 2 every element is its own negative, and since elements are not modified,
     * returning this is enough.
     */
    @Override
    public final FieldElement4 negate() {
        return this;
    }

    @Override
    public final FieldElement4 sqrt() {
        long[] w = this.words;
        // Each pair of input words passes through CodecUtils.spreadBits64 and is recombined into
        // e, built from the low 32-bit halves, and z, built from the high halves; in the formula
        // below, e is the even part and z the odd part.
        long v0 = CodecUtils.spreadBits64(w[0]);
        long e0 = (v0 & 0xFFFFFFFFL) | (CodecUtils.spreadBits64(w[1]) << 32);
        long z0 = (v0 >>> 32) | (CodecUtils.spreadBits64(w[1]) & 0xFFFFFFFF00000000L);
        long v1 = CodecUtils.spreadBits64(w[2]);
        long e1 = (v1 & 0xFFFFFFFFL) | (CodecUtils.spreadBits64(w[3]) << 32);
        long z1 = (v1 >>> 32) | (CodecUtils.spreadBits64(w[3]) & 0xFFFFFFFF00000000L);
        long v2 = CodecUtils.spreadBits64(w[4]);
        long e2 = (v2 & 0xFFFFFFFFL) | (CodecUtils.spreadBits64(w[5]) << 32);
        long z2 = (v2 >>> 32) | (CodecUtils.spreadBits64(w[5]) & 0xFFFFFFFF00000000L);
        long v3 = CodecUtils.spreadBits64(w[6]);
        // Word 6 has no partner, so its two halves alone give e3 and z3.
        long e3 = v3 & 0xFFFFFFFFL;
        long z3 = (v3 >>> 32);
        // sqrt(x) = even + odd * sqrt(t), with sqrt(t) = t^205 + t^44 modulo t^409 + t^87 + 1
        long[] k = {
            e0 ^ (z0 << 44),
            e1 ^ (z1 << 44) ^ (z0 >>> 20),
            e2 ^ (z2 << 44) ^ (z1 >>> 20),
            e3 ^ (z3 << 44) ^ (z2 >>> 20) ^ (z0 << 13),
            (z3 >>> 20) ^ (z1 << 13) ^ (z0 >>> 51),
            (z2 << 13) ^ (z1 >>> 51),
            (z3 << 13) ^ (z2 >>> 51)
        };
        // k places z at t^44 (shifts 44 and 64 - 44 = 20) and at t^205 = t^(3 * 64 + 13), starting
        // in word 3 with shifts 13 and 64 - 13 = 51. No reduction is needed: the odd part has
        // degree at most 203, coming from coefficient 407, and 203 + 205 = 408 stays below 409.
        return new BinaryField409Element(k);
    }

    /**
     * Squares through a 13-word widened value followed by one reduction, the same two steps invert
     * starts with.
     */
    @Override
    public final FieldElement4 square() {
        long[] output = new long[7];
        long[] temp = new long[13];
        HashSpreader.squareWide(this.words, temp);
        HashSpreader.reduce(temp, output);
        return new BinaryField409Element(output);
    }

    /**
     * Computes this^2 + arg1 * arg2 with one reduction: the square fills the 13-word buffer and
     * the first 13 words of the product are XORed in.
     */
    @Override
    public final FieldElement4 squarePlusProduct(FieldElement4 arg1, FieldElement4 arg2) {
        long[] a = ((BinaryField409Element) arg1).words;
        long[] b = ((BinaryField409Element) arg2).words;
        long[] output = new long[13];
        long[] tempWide1 = new long[13];
        HashSpreader.squareWide(this.words, tempWide1);
        for (int i = 0; i < 13; i++) {
            output[i] ^= tempWide1[i];
        }
        long[] tempWide2 = new long[14];
        HashSpreader.multiplyWide(a, b, tempWide2);
        for (int j = 0; j < 13; j++) {
            output[j] ^= tempWide2[j];
        }
        long[] res = new long[7];
        HashSpreader.reduce(output, res);
        return new BinaryField409Element(res);
    }

    /**
     * Squares count times in one HashSpreader call. A count of zero or less returns this
     * unchanged, the result of squaring no times.
     */
    @Override
    public final FieldElement4 squareN(int count) {
        if (count < 1) {
            return this;
        }
        long[] output = new long[7];
        HashSpreader.squareRepeated(count, this.words, output);
        return new BinaryField409Element(output);
    }

    /**
     * Reports the coefficient of t^0.
     */
    @Override
    public final boolean testBitZero() {
        return (this.words[0] & 1L) != 0;
    }

    /**
     * Packs word i at byte offset (6 - i) * 8, so word 6 lands at offset 0 and word 0 at offset
     * 48, the least significant end of the big-endian array BigInteger reads. Zero words are
     * skipped because the buffer starts zeroed, and signum 1 keeps the result non-negative.
     */
    @Override
    public final BigInteger toBigInteger() {
        byte[] buffer = new byte[56];
        for (int i = 0; i < 7; i++) {
            long w = this.words[i];
            if (w != 0) {
                PrivateKeyParser.writeLongBytes(w, (6 - i) << 3, buffer);
            }
        }
        return new BigInteger(1, buffer);
    }

    /**
     * Computes the half trace, the sum of w^(4^i) for i from 0 to 204. z starts as w, and each
     * pass squares twice, raising to the fourth power, then adds w. With iteration taking 1, 3,
     * ..., 407 there are 204 passes, which gives the 205 terms.
     */
    @Override
    public final FieldElement4 halfTrace() {
        long[] z = new long[7];
        long[] temp = new long[13];
        long[] w = this.words;
        z[0] = w[0];
        z[1] = w[1];
        z[2] = w[2];
        z[3] = w[3];
        z[4] = w[4];
        z[5] = w[5];
        z[6] = w[6];
        for (int iteration = 1; iteration < 409; iteration += 2) {
            HashSpreader.squareWide(z, temp);
            HashSpreader.reduce(temp, z);
            HashSpreader.squareWide(z, temp);
            HashSpreader.reduce(temp, z);
            z[0] ^= w[0];
            z[1] ^= w[1];
            z[2] ^= w[2];
            z[3] ^= w[3];
            z[4] ^= w[4];
            z[5] ^= w[5];
            z[6] ^= w[6];
        }
        return new BinaryField409Element(z);
    }

    @Override
    public final boolean supportsFastSquare() {
        return true;
    }

    /**
     * Returns the same coefficient as testBitZero, as 0 or 1.
     */
    @Override
    public final int getLowBit() {
        return ((int) this.words[0]) & 1;
    }
}
