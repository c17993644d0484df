/*
 * Holds an ASN.1 BMPString as a char array of UTF-16 code units and converts it to and from its
 * big-endian, two-bytes-per-character content encoding. It can be built from a String, raw content
 * bytes, or a char array used directly; equality and hashing compare the chars only.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class BmpStringValue extends ASN1Primitive implements AsnString {
    public static final ASN1UniversalType ASN1_TYPE;

    static {
        ASN1UniversalType type = new ASN1UniversalType(BmpStringValue.class, 0);
        ASN1_TYPE = type;
    }

    public final char[] chars;

    public BmpStringValue(String str) {
        super();
        if (str == null) {
            ThrowHelpers.throwNullPointer("'string' cannot be null");
            throw null;
        }

        chars = str.toCharArray();
    }

    public BmpStringValue(byte[] data) {
        super();
        if (data == null) {
            ThrowHelpers.throwNullPointer("'string' cannot be null");
            throw null;
        }

        int totalBytes = data.length;
        // Each character takes exactly two bytes, so an odd byte count is rejected as malformed.
        boolean isValidLength = ((totalBytes & 1) != 0);
        if (isValidLength) {
            Assertions.fail("malformed BMPString encoding encountered");
            throw null;
        }

        int charCount = totalBytes / 2;
        char[] buffer = new char[charCount];

        for (int i = 0; i != charCount; i++) {
            int byteIndex = i * 2;
            // Bytes are read big-endian; the sign extension from a negative high byte is cut off
            // by the char cast, so bytes 0xFF 0xFE become U+FFFE.
            int high = (data[byteIndex] << 8);
            int low = (data[byteIndex + 1] & 0xFF);
            buffer[i] = (char) (high | low);
        }

        chars = buffer;
    }

    public BmpStringValue(char[] charSequence) {
        super();
        // The array is stored as given, not copied, so later changes by the caller show in this
        // value.
        chars = charSequence;
    }

    @Override
    public final String getString() {
        return new String(chars);
    }

    @Override
    public final int hashCode() {
        char[] sequence = chars;

        if (sequence == null)
            return 0;

        // Seeds with length+1 and folds chars from last to first as result*257 XOR c; a null array
        // hashes to 0. Example: {'A'} gives 2*257 ^ 65 = 579.
        int result = sequence.length + 1;
        int index = sequence.length;
        while (--index >= 0) {
            char value = sequence[index];
            int multiplier = 257;
            result = result * multiplier ^ value;
        }

        return result;
    }

    @Override
    public final boolean asn1Equals(ASN1Primitive other) {
        if (other instanceof BmpStringValue) {
            BmpStringValue bmpOther = (BmpStringValue) other;
            return Arrays.equals(chars, bmpOther.chars);
        }
        return false;
    }

    @Override
    public final void encode(DelayedTaskScheduler out, boolean flag) throws IOException {
        char[] sequence = chars;
        int length = sequence.length;

        // 30 is the universal BMPString tag
        out.writeIdentifier(30, flag);
        out.writeLength(length * 2);

        byte[] buffer = new byte[8];
        int i = 0;
        // Rounds length down to a multiple of four so the main loop writes full 8-byte blocks; 7
        // chars give one 8-byte block, then the tail writes the last 3 chars as 6 bytes.
        int priorityLimit = length & ~3;
        while (i < priorityLimit) {
            char char0 = sequence[i];
            char char1 = sequence[i + 1];
            char char2 = sequence[i + 2];
            char char3 = sequence[i + 3];
            i += 4;

            buffer[0] = (byte) (char0 >>> 8);
            buffer[1] = (byte) char0;
            buffer[2] = (byte) (char1 >>> 8);
            buffer[3] = (byte) char1;
            buffer[4] = (byte) (char2 >>> 8);
            buffer[5] = (byte) char2;
            buffer[6] = (byte) (char3 >>> 8);
            buffer[7] = (byte) char3;

            out.write(buffer, 0, 8);
        }

        // The tail reuses the start of buffer; it holds at most 3 chars, so j never exceeds 6.
        if (i < length) {
            int j = 0;
            while (true) {
                char ch = sequence[i];
                i += 1;

                buffer[j] = (byte) (ch >>> 8);
                buffer[j + 1] = (byte) ch;
                j += 2;

                if (i >= length) {
                    break;
                }
            }

            out.write(buffer, 0, j);
        }
    }

    @Override
    public final boolean encodeConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean flag) {
        int length = chars.length * 2;
        // The content length is twice the char count, the same figure encode writes as its length.
        return DelayedTaskScheduler.lengthOfEncoding(length, flag);
    }

    @Override
    public final String toString() {
        return getString();
    }
}
