/*
 * Element of the binary field with 233-bit elements, held as a polynomial over GF(2) in four
 * 64-bit words, with word 0 bit 0 as the constant term. Addition is word-wise XOR. Multiplication
 * and squaring go through SuspendRunner helpers that form unreduced eight-word products and fold
 * them back to four words with reduceWide. The fused operations add several unreduced products
 * before a single reduction. Inversion, square root, half-trace and trace are built from these
 * same primitives.
 */
package unnamed;

import java.math.BigInteger;

public final class Gf233Element extends FieldElementBase {

    /**
     * Four longs give 256 bits, of which 233 are used. The array may be shared with whoever built
     * the element, because the long[] constructor keeps the reference.
     */
    public final long[] words;

    public Gf233Element(BigInteger x) {
        // Accepts only 0 ≤ x < 2^233. Negative values and values needing 234 or more bits are
        // rejected before conversion.
        if (x == null || x.signum() < 0 || x.bitLength() > 233) {
            Failures.fail("x value invalid for SecT233FieldElement");
            throw null;
        }
        this.words = BigIntUtil.toFieldWords(x, 233);
    }

    /**
     * Stores the array as given, with no length check or reduction. Callers must pass four words
     * already inside the field.
     */
    public Gf233Element(long[] words) {
        this.words = words;
    }

    @Override
    public final FieldElement4 add(FieldElement4 vb) {
        long[] other = ((Gf233Element) vb).words;
        return new Gf233Element(new long[]{
                this.words[0] ^ other[0],
                this.words[1] ^ other[1],
                this.words[2] ^ other[2],
                this.words[3] ^ other[3]
        });
    }

    @Override
    public final FieldElement4 addOne() {
        // Adding 1 only flips the constant coefficient, bit 0 of word 0.
        long[] old = this.words;
        return new Gf233Element(new long[]{old[0] ^ 1L, old[1], old[2], old[3]});
    }

    @Override
    public final FieldElement4 divide(FieldElement4 vb) {
        // Division is multiplication by the inverse, so dividing by zero throws through invert.
        return multiply(vb.invert());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Gf233Element)) {
            return false;
        }
        return WordArrays.equalsWords(this.words, ((Gf233Element) obj).words);
    }

    @Override
    public final int getFieldSize() {
        return 233;
    }

    @Override
    public final FieldElement4 invert() {
        long[] result = new long[4];
        long[] words = this.words;
        // Zero has no inverse; the helper call is expected to throw, and the null return is not
        // meant to be reached.
        if (WordArrays.isZeroWords(words)) {
            ThrowHelpers.throwIllegalStateDefault();
            return null;
        }
        // Square-and-multiply chain with exponents of the form 2^k−1 for k = 2, 3, 6, 7, 14, 28,
        // 29, 58, 116, 232. Each step squares n times and multiplies by an earlier value, for
        // example 2^6−1 = (2^3−1)·2^3 + (2^3−1).
        long[] t0 = new long[4];
        long[] t1 = new long[4];
        SuspendRunner.squareWide(words, t0);
        SuspendRunner.multiplyReduce(t0, words, t0);
        SuspendRunner.squareWide(t0, t0);
        SuspendRunner.multiplyReduce(t0, words, t0);
        SuspendRunner.squareNWide(3, t0, t1);
        SuspendRunner.multiplyReduce(t1, t0, t1);
        SuspendRunner.squareWide(t1, t1);
        SuspendRunner.multiplyReduce(t1, words, t1);
        SuspendRunner.squareNWide(7, t1, t0);
        SuspendRunner.multiplyReduce(t0, t1, t0);
        SuspendRunner.squareNWide(14, t0, t1);
        SuspendRunner.multiplyReduce(t1, t0, t1);
        SuspendRunner.squareWide(t1, t1);
        SuspendRunner.multiplyReduce(t1, words, t1);
        SuspendRunner.squareNWide(29, t1, t0);
        SuspendRunner.multiplyReduce(t0, t1, t0);
        SuspendRunner.squareNWide(58, t0, t1);
        SuspendRunner.multiplyReduce(t1, t0, t1);
        SuspendRunner.squareNWide(116, t1, t0);
        SuspendRunner.multiplyReduce(t0, t1, t0);
        // Squaring x^(2^232−1) gives x^(2^233−2), which is the inverse because every nonzero
        // element satisfies x^(2^233−1) = 1.
        SuspendRunner.squareWide(t0, result);
        return new Gf233Element(result);
    }

    @Override
    public final int hashCode() {
        // Word-based hash, combined with a fixed constant, that agrees with equals because both
        // depend only on the four words.
        return AdbHelper.hashWords(this.words, 4) ^ 0x238dda;
    }

    @Override
    public final boolean isOne() {
        return WordArrays.isOneWords(this.words);
    }

    @Override
    public final boolean isZero() {
        return WordArrays.isZeroWords(this.words);
    }

    @Override
    public final FieldElement4 multiply(FieldElement4 vb) {
        long[] result = new long[4];
        SuspendRunner.multiplyReduce(this.words, ((Gf233Element) vb).words, result);
        return new Gf233Element(result);
    }

    @Override
    public final FieldElement4 multiplyAdd(FieldElement4 vb, FieldElement4 vb1, FieldElement4 vb2) {
        // Both names compute this·vb + vb1·vb2 with one reduction.
        return multiplyAddReduce(vb, vb1, vb2);
    }

    @Override
    public final FieldElement4 multiplyAddReduce(FieldElement4 vb, FieldElement4 vb1, FieldElement4 vb2) {
        long[] other = ((Gf233Element) vb).words;
        long[] bw = ((Gf233Element) vb1).words;
        long[] cw = ((Gf233Element) vb2).words;
        // The accumulator starts at zero, and both unreduced eight-word products are XORed into
        // it. One reduceWide at the end costs less than reducing each product.
        long[] acc = new long[8];
        long[] ab = new long[8];
        SuspendRunner.multiplyWide(this.words, other, ab);
        SuspendRunner.addWide(acc, ab, acc);
        long[] bc = new long[8];
        SuspendRunner.multiplyWide(bw, cw, bc);
        SuspendRunner.addWide(acc, bc, acc);
        long[] result = new long[4];
        SuspendRunner.reduceWide(acc, result);
        return new Gf233Element(result);
    }

    @Override
    public final FieldElement4 negate() {
        return this;
    }

    @Override
    public final FieldElement4 sqrt() {
        long[] result = new long[4];
        long[] z = this.words;

        // Each word is transformed, then the low 32-bit halves of consecutive words are packed
        // into the "_lo" words and the high halves into the "_hi" words, splitting the operand
        // into two parts.
        long z0 = CodecUtils.spreadBits64(z[0]);
        long z0Next = CodecUtils.spreadBits64(z[1]);
        long z0_lo = (z0 & 0xFFFFFFFFL) | (z0Next << 32);
        long z0_hi = (z0 >>> 32) | (z0Next & 0xFFFFFFFF00000000L);
        long z1 = CodecUtils.spreadBits64(z[2]);
        long z1Next = CodecUtils.spreadBits64(z[3]);
        long z1_lo = (z1 & 0xFFFFFFFFL) | (z1Next << 32);
        long z1_hi = (z1 >>> 32) | (z1Next & 0xFFFFFFFF00000000L);

        // hiPrev, loHi and loLo hold the "_hi" part times (1 + x^37) as a three-word value. The
        // shift by 37 across a word boundary pairs a left shift of 37 with a right shift of 27.
        long hiPrev = z1_hi >>> 27;
        long loHi = z1_hi ^ ((z0_hi >>> 27) | (z1_hi << 37));
        long loLo = z0_hi ^ (z0_hi << 37);

        long[] temp = new long[8];
        // The three-word value is XORed in at bit offsets 32, 117 and 191. idx = shift >>> 6
        // selects the word and rb = shift & 63 the bit, so 117 gives word 1, bit 53.
        for (int shift : new int[]{32, 117, 191}) {
            int idx = shift >>> 6;
            int rb = shift & 63;
            long shiftedLo = loLo << rb;
            temp[idx] = temp[idx] ^ shiftedLo;
            // Java masks shift counts to six bits, so >>> -rb shifts right by 64−rb and carries
            // the bits pushed out of the lower word. For rb = 53 that is a shift of 11. No offset
            // is a multiple of 64, so rb is never 0.
            long shiftedLoHi = loLo >>> -rb;
            temp[idx + 1] = temp[idx + 1] ^ (loHi << rb | shiftedLoHi);
            temp[idx + 2] = temp[idx + 2] ^ (hiPrev << rb | loHi >>> -rb);
            temp[idx + 3] = temp[idx + 3] ^ hiPrev >>> -rb;
        }

        // The spread-out product is reduced first, and the "_lo" part is XORed in afterwards,
        // which is safe because those two words are already below 2^128.
        SuspendRunner.reduceWide(temp, result);
        long[] out = result;
        out[0] = out[0] ^ z0_lo;
        out[1] = out[1] ^ z1_lo;
        return new Gf233Element(result);
    }

    @Override
    public final FieldElement4 square() {
        long[] result = new long[4];
        SuspendRunner.squareWide(this.words, result);
        return new Gf233Element(result);
    }

    @Override
    public final FieldElement4 squareMultiplyAdd(FieldElement4 vb, FieldElement4 vb1) {
        long[] other = ((Gf233Element) vb).words;
        long[] bw = ((Gf233Element) vb1).words;
        long[] acc = new long[8];
        long[] sq = new long[8];
        // spreadArray interleaves zero bits between the words' bits, giving this element's
        // unreduced square, because squaring in GF(2)[x] just doubles every exponent.
        CodecUtils.spreadArray(4, this.words, sq);
        SuspendRunner.addWide(acc, sq, acc);
        long[] mul = new long[8];
        SuspendRunner.multiplyWide(other, bw, mul);
        SuspendRunner.addWide(acc, mul, acc);
        long[] result = new long[4];
        SuspendRunner.reduceWide(acc, result);
        return new Gf233Element(result);
    }

    @Override
    public final FieldElement4 squareN(int n) {
        // Counts of zero or less return this element unchanged instead of squaring.
        if (n < 1) return this;
        long[] result = new long[4];
        SuspendRunner.squareNWide(n, this.words, result);
        return new Gf233Element(result);
    }

    @Override
    public final boolean testBitZero() {
        return (this.words[0] & 1L) != 0L;
    }

    @Override
    public final BigInteger toBigInteger() {
        return WordArrays.toBigIntegerWords(this.words);
    }

    @Override
    public final FieldElement4 halfTrace() {
        long[] result = new long[4];
        long[] wideT = new long[8];
        long[] w = this.words;
        WordArrays.squareArray(w, result);
        // Runs 116 passes (i = 1, 3, …, 231). Each spread-and-reduce pair squares the running
        // value, so every pass squares twice and then XORs in the original input.
        for (int i = 1; i < 233; i += 2) {
            CodecUtils.spreadArray(4, result, wideT);
            SuspendRunner.reduceWide(wideT, result);
            CodecUtils.spreadArray(4, result, wideT);
            SuspendRunner.reduceWide(wideT, result);
            result[0] = result[0] ^ w[0];
            result[1] = result[1] ^ w[1];
            result[2] = result[2] ^ w[2];
            result[3] = result[3] ^ w[3];
        }
        return new Gf233Element(result);
    }

    @Override
    public final boolean hasFastSqrt() {
        return true;
    }

    @Override
    public final int trace() {
        long[] w = this.words;
        // >>> binds tighter than ^, so this XORs bit 0 of word 0 with bit 31 of word 2, which is
        // overall bit 159, and keeps only that bit.
        return ((int) (w[0] ^ w[2] >>> 31)) & 1;
    }
}
