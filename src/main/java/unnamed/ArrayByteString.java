/*
 * An immutable byte string over a whole byte array, giving kp0's operations: reading a byte,
 * equality, a rolling hash step, sub-strings, a validity check, decoding to text and writing out.
 * Each method works on the range from offset() for size() bytes. Here offset() is 0 and size() is
 * the array length, but both can be overridden, so the methods go through them rather than through
 * the array bounds.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;

public class ArrayByteString extends kp0 {

    public final byte[] bytes;

    public ArrayByteString(byte[] bArr) {
        // kp0's field a starts at 0; equals treats a nonzero a as a value it can compare.
        this.a = 0;
        // The getClass() call throws NullPointerException on a null array; the array is kept by
        // reference, not copied, so later changes to it show through this object.
        bArr.getClass();
        this.bytes = bArr;
    }

    @Override
    public byte b(int i) {
        return this.bytes[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof kp0)) {
            return false;
        }
        if (size() != ((kp0) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        // A kp0 of equal size that is not array-backed decides equality itself through its own
        // equals.
        if (!(obj instanceof ArrayByteString)) {
            return obj.equals(this);
        }
        ArrayByteString arrayByteString = (ArrayByteString) obj;
        int i = this.a;
        int i2 = arrayByteString.a;
        // When both sides hold nonzero a values and those values differ, the strings are reported
        // unequal without comparing any bytes.
        if (i == 0 || i2 == 0 || i == i2) {
            int size = size();
            if (size > arrayByteString.size()) {
                SizeChecks.checkLength(size, size());
                return false;
            }
            if (size > arrayByteString.size()) {
                throw new IllegalArgumentException(StringFormat.prefixedBuilder(size, "Ran off end of other: 0, ", ", ").append(arrayByteString.size()).toString());
            }
            byte[] bArr = arrayByteString.bytes;
            int offset = offset() + size;
            int offset2 = offset();
            int offset3 = arrayByteString.offset();
            int i3 = offset2;
            // Compares the bytes pair by pair, starting at each side's offset(), and returns at
            // the first mismatch.
            while (i3 < offset) {
                if (this.bytes[i3] != bArr[offset3]) {
                    return false;
                }
                i3++;
                offset3++;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return new ty(this);
    }

    @Override
    public byte j(int i) {
        return this.bytes[i];
    }

    @Override
    public final boolean k() {
        int offset = offset();
        // Passes the range [offset(), offset() + size()) of the backing array to iy8.a.K.
        return iy8.a.K(offset, size() + offset, this.bytes);
    }

    @Override
    public final p31 l() {
        return p31.h(this.bytes, offset(), size(), true);
    }

    @Override
    public final int m(int i, int i2) {
        int offset = offset();
        Charset charset = nz3.a;
        for (int i3 = offset; i3 < offset + i2; i3++) {
            // Folds i2 bytes, starting at offset(), into the seed i, multiplying by 31 each time;
            // the bytes are signed. For example, seed 1 with bytes {2, 3} gives 1*31+2 = 33, then
            // 33*31+3 = 1026.
            i = (i * 31) + this.bytes[i3];
        }
        return i;
    }

    @Override
    public final kp0 n(int i) {
        int c = c(0, i, size());
        // A zero result from c returns kp0's shared b; otherwise an xo0 is built over this same
        // array from offset(), with length c.
        return c == 0 ? b : new xo0(this.bytes, offset(), c);
    }

    @Override
    public final String p(Charset charset) {
        // Decodes exactly size() bytes from offset() with the given charset.
        return new String(this.bytes, offset(), size(), charset);
    }

    @Override
    public final void r(u31 output) throws IOException {
        // Hands the array range to the u31 output in one t call.
        output.t(offset(), size(), this.bytes);
    }

    public int offset() {
        return 0;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
