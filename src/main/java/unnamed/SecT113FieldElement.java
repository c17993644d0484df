/*
 * Element of the binary field of 113-bit polynomials, stored as two 64-bit words with the low word
 * first. Addition is bitwise XOR. Multiply, square and the fused forms build wider unreduced
 * buffers through ResourceHelper and CodecUtils, then reduce once into two words. Operations never
 * modify the stored words, and arguments must be SecT113FieldElement instances or the casts throw.
 * The BigInteger constructor limits values to 113 bits; the long[] constructor stores the given
 * array reference without checks.
 */
package unnamed;

import java.math.BigInteger;

public final class SecT113FieldElement extends FieldElementBase {
    public final long[] value;

    public SecT113FieldElement(BigInteger x) {
        // Accepts only 0 <= x < 2^113; null, negative or longer values are rejected with an
        // invalid-argument error.
        if (x != null && x.signum() >= 0 && x.bitLength() <= 113) {
            this.value = FlowOps.fromBigInteger(x, 113);
        } else {
            ErrorLog.invalidArgument("x value invalid for SecT113FieldElement");
            throw null;
        }
    }

    public SecT113FieldElement(long[] x) {
        this.value = x;
    }

    @Override
    public final FieldElement add(FieldElement obj) {
        long[] other = ((SecT113FieldElement) obj).value;
        long[] own = this.value;
        // With characteristic 2, adding is XOR word by word, with no carries.
        return new SecT113FieldElement(new long[]{own[0] ^ other[0], own[1] ^ other[1]});
    }

    @Override
    public final FieldElement addOne() {
        long[] own = this.value;
        // Adding one flips only bit 0 of the low word.
        return new SecT113FieldElement(new long[]{own[0] ^ 1L, own[1]});
    }

    @Override
    public final FieldElement divide(FieldElement obj) {
        // Division is multiplication by the inverse, so a zero divisor fails inside invert.
        return multiply(obj.invert());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecT113FieldElement)) {
            return false;
        }
        long[] other = ((SecT113FieldElement) obj).value;
        // Compares both words, high word first; objects of any other type are never equal.
        for (int i = 1; i >= 0; i--) {
            if (this.value[i] != other[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getFieldSize() {
        return 113;
    }

    @Override
    public final int hashCode() {
        return ArrayHashing.hashLongs(this.value, 2) ^ 113009;
    }

    @Override
    public final FieldElement invert() {
        long[] result = new long[2];
        long[] x = this.value;
        // The loop only checks whether both words are zero; in that case it calls
        // BufferErrors.fail and produces no element.
        int i = 0;
        while (true) {
            if (i >= 2) {
                BufferErrors.fail();
                return null;
            }
            if (x[i] != 0) {
                long[] t1 = new long[2];
                long[] t2 = new long[2];
                long[] ext1 = new long[4];
                // Computes x^(2^113 - 2) by an addition chain, counted here as the number of one
                // bits in the exponent. Square and multiply by x gives 2 then 3 ones. Squaring 3
                // times and multiplying gives 6, and one more square-and-multiply by x gives 7.
                // Then 7, 14, 28 and 56 squarings give 14, 28, 56 and 112 ones. The final square
                // appends a zero bit. The result is the inverse because x^(2^113 - 1) = 1 for
                // non-zero x.
                CodecUtils.expandBits(2, x, ext1);
                ResourceHelper.reduce(ext1, t1);
                ResourceHelper.multiply(t1, x, t1);
                long[] ext2 = new long[4];
                CodecUtils.expandBits(2, t1, ext2);
                ResourceHelper.reduce(ext2, t1);
                ResourceHelper.multiply(t1, x, t1);
                ResourceHelper.squareN(3, t1, t2);
                ResourceHelper.multiply(t2, t1, t2);
                long[] ext3 = new long[4];
                CodecUtils.expandBits(2, t2, ext3);
                ResourceHelper.reduce(ext3, t2);
                ResourceHelper.multiply(t2, x, t2);
                ResourceHelper.squareN(7, t2, t1);
                ResourceHelper.multiply(t1, t2, t1);
                ResourceHelper.squareN(14, t1, t2);
                ResourceHelper.multiply(t2, t1, t2);
                ResourceHelper.squareN(28, t2, t1);
                ResourceHelper.multiply(t1, t2, t1);
                ResourceHelper.squareN(56, t1, t2);
                ResourceHelper.multiply(t2, t1, t2);
                long[] ext4 = new long[4];
                CodecUtils.expandBits(2, t2, ext4);
                ResourceHelper.reduce(ext4, result);
                return new SecT113FieldElement(result);
            }
            i++;
        }
    }

    @Override
    public final boolean isOne() {
        long[] own = this.value;
        // One is exactly bit 0 set with every other bit clear.
        return own[0] == 1L && own[1] == 0L;
    }

    @Override
    public final boolean isZero() {
        for (int i = 0; i < 2; i++) {
            if (this.value[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final FieldElement multiply(FieldElement obj) {
        long[] product = new long[2];
        ResourceHelper.multiply(this.value, ((SecT113FieldElement) obj).value, product);
        return new SecT113FieldElement(product);
    }

    @Override
    public final FieldElement multiplyMinusProduct(FieldElement obj, FieldElement obj2, FieldElement obj3) {
        // With characteristic 2, subtraction equals addition, so the minus and plus forms give the
        // same result.
        return multiplyPlusProduct(obj, obj2, obj3);
    }

    @Override
    public final FieldElement multiplyPlusProduct(FieldElement obj, FieldElement obj2, FieldElement obj3) {
        long[] b = ((SecT113FieldElement) obj).value;
        long[] c = ((SecT113FieldElement) obj2).value;
        long[] d = ((SecT113FieldElement) obj3).value;
        // Computes this*b + c*d. Both products are summed while still unreduced, and the sum is
        // reduced only once at the end.
        long[] sum = new long[4];
        long[] ext1 = new long[8];
        ResourceHelper.multiplyExt(this.value, b, ext1);
        ResourceHelper.addExt(sum, ext1, sum);
        long[] ext2 = new long[8];
        ResourceHelper.multiplyExt(c, d, ext2);
        ResourceHelper.addExt(sum, ext2, sum);
        long[] reduced = new long[2];
        ResourceHelper.reduce(sum, reduced);
        return new SecT113FieldElement(reduced);
    }

    @Override
    public final FieldElement frobenius() {
        long[] own = this.value;
        long low = CodecUtils.unshuffle(own[0]);
        long high = CodecUtils.unshuffle(own[1]);
        // After unshuffle, the low 32 bits of each word form one half and the high 32 bits the
        // other. odd gathers the high halves of both words and even the low halves.
        long odd = (low >>> 32) | (high & -4294967296L);
        long even = (low & 4294967295L) | (high << 32);
        // Word 0 is even XOR odd shifted left by 57 and by 5. Word 1 receives exactly the bits
        // those two shifts push past 64, so odd*(x^57 + x^5) is added across both words.
        return new SecT113FieldElement(new long[]{(odd << 57) ^ even ^ (odd << 5), (odd >>> 59) ^ (odd >>> 7)});
    }

    @Override
    public final FieldElement squarePlusProduct(FieldElement obj, FieldElement obj2) {
        long[] b = ((SecT113FieldElement) obj).value;
        long[] c = ((SecT113FieldElement) obj2).value;
        // Computes this^2 + b*c with one reduction. expandBits spreads the bits apart, which is
        // how squaring works with characteristic 2.
        long[] sum = new long[4];
        long[] squared = new long[4];
        CodecUtils.expandBits(2, this.value, squared);
        ResourceHelper.addExt(sum, squared, sum);
        long[] ext = new long[8];
        ResourceHelper.multiplyExt(b, c, ext);
        ResourceHelper.addExt(sum, ext, sum);
        long[] reduced = new long[2];
        ResourceHelper.reduce(sum, reduced);
        return new SecT113FieldElement(reduced);
    }

    @Override
    public final FieldElement squarePow(int i) {
        // An exponent count below 1 returns this unchanged. Otherwise the value is squared i
        // times, giving this^(2^i).
        if (i < 1) {
            return this;
        }
        long[] result = new long[2];
        ResourceHelper.squareN(i, this.value, result);
        return new SecT113FieldElement(result);
    }

    @Override
    public final boolean testBitZero() {
        return (this.value[0] & 1) != 0;
    }

    @Override
    public final BigInteger toBigInteger() {
        // Word 1 is written big-endian to bytes 0-7 and word 0 to bytes 8-15. Zero words are
        // skipped because the array starts zeroed. Signum 1 keeps the result non-negative.
        byte[] bytes = new byte[16];
        for (int i = 0; i < 2; i++) {
            long word = this.value[i];
            if (word != 0) {
                HashUtils.longToBigEndian(word, (1 - i) << 3, bytes);
            }
        }
        return new BigInteger(1, bytes);
    }

    @Override
    public final FieldElement self() {
        return this;
    }

    @Override
    public final FieldElement square() {
        long[] result = new long[2];
        long[] ext = new long[4];
        CodecUtils.expandBits(2, this.value, ext);
        ResourceHelper.reduce(ext, result);
        return new SecT113FieldElement(result);
    }

    @Override
    public final FieldElement squareRepeatedly() {
        long[] result = new long[2];
        long[] ext = new long[4];
        long[] own = this.value;
        result[0] = own[0];
        result[1] = own[1];
        // Starting from r = x, each of the 56 rounds (i = 1, 3, ..., 111) sets r = r^4 + x. The
        // result is x + x^4 + x^16 + ... + x^(4^56).
        for (int i = 1; i < 113; i += 2) {
            CodecUtils.expandBits(2, result, ext);
            ResourceHelper.reduce(ext, result);
            CodecUtils.expandBits(2, result, ext);
            ResourceHelper.reduce(ext, result);
            result[0] = result[0] ^ own[0];
            result[1] = result[1] ^ own[1];
        }
        return new SecT113FieldElement(result);
    }

    @Override
    public final int trace() {
        // Reads only bit 0 of the low word.
        return ((int) this.value[0]) & 1;
    }
}
