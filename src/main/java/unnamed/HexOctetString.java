/*
 * An octet-string value with type tag 28, compared by byte content. b() and toString() render it
 * as "#1C", then the hex of the length, then the hex of each content byte in tag-length-value
 * form. Encoding and its length are handed to qb5 with the same tag 28.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class HexOctetString
extends w0
implements e1
{
    public final byte[] bytes;
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final p TYPE = new p(HexOctetString.class, 28);

    public HexOctetString(byte[] byArray) {
        this.bytes = byArray;
    }

    @Override
    public final String b() {
        byte[] byArray = this.bytes;
        int n = byArray.length;
        // The buffer is sized for two hex characters per content byte and per length byte (counted
        // by qb5.z), plus the three characters of "#1C".
        StringBuffer stringBuffer = new StringBuffer(2 * (n + qb5.z(n)) + 3);
        stringBuffer.append("#1C");
        // A length of 128 or more uses long form. For example, n = 300 (0x012C) fills byArray2 as
        // [.., 0x82, 0x01, 0x2C], where 0x82 is 0x80 | 2 length bytes, and appends "82012C".
        if (n >= 128) {
            // Long form: length bytes preceded by 0x80 | count of length bytes
            byte[] byArray2 = new byte[5];
            int n2 = byArray2.length;
            int n3 = n;
            do {
                byArray2[--n2] = (byte)n3;
                n3 >>>= 8;
            } while (n3 != 0);
            n2 -= 1;
            byArray2[n2] = (byte)((byArray2.length - n2) - 1 | 0x80);
            for (int i = n2; i < byArray2.length; ++i) {
                HexOctetString.appendHexByte(stringBuffer, byArray2[i]);
            }
        } else {
            // Below 128, the length is one byte; for example, n = 5 appends "05".
            HexOctetString.appendHexByte(stringBuffer, n);
        }
        for (int i = 0; i < n; ++i) {
            HexOctetString.appendHexByte(stringBuffer, byArray[i]);
        }
        return stringBuffer.toString();
    }

    public static void appendHexByte(StringBuffer stringBuffer, int n) {
        char[] cArray = HEX_DIGITS;
        // The high nibble comes first. The 0xF mask drops the sign bits of a negative byte, so
        // byte -1 prints as "FF".
        stringBuffer.append(cArray[n >>> 4 & 0xF]);
        stringBuffer.append(cArray[n & 0xF]);
    }

    @Override
    public final int hashCode() {
        return be9.S(this.bytes);
    }

    @Override
    public final boolean j(w0 object) {
        // Only another HexOctetString can be equal, and only when its array has the same contents.
        if (!(object instanceof HexOctetString)) {
            return false;
        }
        HexOctetString other = (HexOctetString)object;
        return Arrays.equals(this.bytes, other.bytes);
    }

    @Override
    public final void k(qb5 out, boolean bl) throws IOException {
        out.W(this.bytes, 28, bl);
    }

    @Override
    public final boolean l() {
        return false;
    }

    @Override
    public final int m(boolean bl) {
        return qb5.A(this.bytes.length, bl);
    }

    @Override
    public final String toString() {
        return this.b();
    }
}
