/*
 * Converts between bytes and Base64 text using two lookup tables: an encode table mapping each
 * 6-bit value to an output byte, and a 128-slot decode table mapping a character code back to its
 * 6-bit value, with -1 marking characters outside the alphabet. decode ignores whitespace anywhere
 * in the text and writes 3 bytes per 4-character group to the stream in batches. It handles the
 * final group separately so that '=' padding can shorten it. encode reads the input in slices of
 * at most 54 bytes, writes up to 72 characters per slice with no line breaks, and returns the
 * encoded length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64Codec {
    /**
     * Indexed by character code, it holds a 6-bit value or -1. OR-ing several lookups is therefore
     * negative exactly when one of them is invalid.
     */
    public final byte[] decodeTable;
    public final byte[] encodeTable;

    public Base64Codec() {
        // The position of each byte in this array is the 6-bit value it encodes. The decode table
        // built below is its inverse.
        byte[] alphabet = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87,
                88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
                116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
        this.encodeTable = alphabet;
        this.decodeTable = new byte[128];
        // Every slot starts at -1, so decode rejects any character that is not in the alphabet.
        for (int i = 0; i < 128; i++) {
            this.decodeTable[i] = -1;
        }
        int index = 0;
        while (true) {
            byte[] table = this.encodeTable;
            if (index >= table.length) {
                return;
            }
            // Inverts the alphabet so the byte at position i maps back to i. Each entry must lie
            // in 0..127 to index the 128-slot table.
            this.decodeTable[table[index]] = (byte) index;
            index++;
        }
    }

    /**
     * Stores the given arrays as passed. decode relies on decodeTable and encode relies on
     * encodeTable, so the two must be inverses of each other.
     */
    public Base64Codec(byte[] encodeTable, byte[] decodeTable) {
        this.encodeTable = encodeTable;
        this.decodeTable = decodeTable;
    }

    public static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    /**
     * Returns the first non-whitespace index in [position, end), or end if there is none. A
     * position at or past end comes back unchanged.
     */
    public static int skipWhitespace(int position, int end, String text) {
        while (position < end && isWhitespace(text.charAt(position))) {
            position++;
        }
        return position;
    }

    public int decode(OutputStream outputStream, String text) throws IOException {
        // 54 bytes is 18 whole groups, so the buffer fills exactly at a group boundary.
        byte[] buffer = new byte[54];
        int length = text.length();
        // Trailing whitespace is trimmed first. Empty or all-whitespace text writes nothing and
        // returns 0.
        while (length > 0 && isWhitespace(text.charAt(length - 1))) {
            length--;
        }
        if (length == 0) {
            return 0;
        }
        // The last four significant characters are decoded separately because they may carry padding
        int end = length;
        int counted = 0;
        // Walks back past four significant characters, skipping whitespace. With 8 significant
        // characters, end lands just before the fifth one, so the main loop decodes one group and
        // the tail handles the rest.
        while (end > 0 && counted != 4) {
            if (!isWhitespace(text.charAt(end - 1))) {
                counted++;
            }
            end--;
        }
        int position = skipWhitespace(0, end, text);
        int bufferLength = 0;
        int decoded = 0;
        byte[] table = this.decodeTable;
        while (position < end) {
            // Whitespace between the characters of a group is skipped, so a group may be split
            // across lines.
            byte first = table[text.charAt(position)];
            int second = skipWhitespace(position + 1, end, text);
            byte secondValue = table[text.charAt(second)];
            int third = skipWhitespace(second + 1, end, text);
            byte thirdValue = table[text.charAt(third)];
            int fourth = skipWhitespace(third + 1, end, text);
            byte fourthValue = table[text.charAt(fourth)];
            // Any -1 lookup makes the OR negative. If Assertions.fail returns, decode returns 0,
            // although earlier groups may already have been written.
            if ((first | secondValue | thirdValue | fourthValue) < 0) {
                Assertions.fail("invalid characters encountered in base64 data");
                return 0;
            }
            // Packs four 6-bit values into three bytes, split 6+2, 4+4 and 2+6 bits; the casts
            // keep only the low 8 bits.
            buffer[bufferLength] = (byte) ((first << 2) | (secondValue >> 4));
            buffer[bufferLength + 1] = (byte) ((secondValue << 4) | (thirdValue >> 2));
            buffer[bufferLength + 2] = (byte) (fourthValue | (thirdValue << 6));
            bufferLength += 3;
            decoded += 3;
            if (bufferLength == 54) {
                outputStream.write(buffer);
                bufferLength = 0;
            }
            position = skipWhitespace(fourth + 1, end, text);
        }
        if (bufferLength > 0) {
            outputStream.write(buffer, 0, bufferLength);
        }
        // The tail group is taken from the last four significant characters up to the trimmed
        // length.
        int index1 = skipWhitespace(position, length, text);
        int index2 = skipWhitespace(index1 + 1, length, text);
        int index3 = skipWhitespace(index2 + 1, length, text);
        int index4 = skipWhitespace(index3 + 1, length, text);
        char char1 = text.charAt(index1);
        char char2 = text.charAt(index2);
        char char3 = text.charAt(index3);
        char char4 = text.charAt(index4);
        // The tail yields 1 byte for two pads, keeps 2 for one pad and gives 3 for none. For
        // example, 8 significant characters ending in two '=' return 3 + 1 = 4.
        int tailLength = 2;
        // A '=' in third place is accepted only when the fourth character is also '='.
        if (char3 == '=') {
            if (char4 != '=') {
                Assertions.fail("invalid characters encountered at end of base64 data");
                return 0;
            }
            byte value1 = table[char1];
            byte value2 = table[char2];
            if ((value1 | value2) < 0) {
                Assertions.fail("invalid characters encountered at end of base64 data");
                return 0;
            }
            outputStream.write((value1 << 2) | (value2 >> 4));
            tailLength = 1;
        } else if (char4 == '=') {
            byte value1 = table[char1];
            byte value2 = table[char2];
            byte value3 = table[char3];
            if ((value1 | value2 | value3) < 0) {
                Assertions.fail("invalid characters encountered at end of base64 data");
                return 0;
            }
            outputStream.write((value1 << 2) | (value2 >> 4));
            outputStream.write((value2 << 4) | (value3 >> 2));
        } else {
            byte value1 = table[char1];
            byte value2 = table[char2];
            byte value3 = table[char3];
            byte value4 = table[char4];
            if ((value1 | value2 | value3 | value4) < 0) {
                Assertions.fail("invalid characters encountered at end of base64 data");
                return 0;
            }
            outputStream.write((value1 << 2) | (value2 >> 4));
            outputStream.write((value2 << 4) | (value3 >> 2));
            outputStream.write(value4 | (value3 << 6));
            tailLength = 3;
        }
        return decoded + tailLength;
    }

    public int encode(byte[] data, int offset, int length, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        // A negative length writes nothing and returns 0. A zero length also returns 0, because
        // the loop never runs and (0+2)/3*4 is 0.
        if (length < 0) {
            return 0;
        }
        // 72 is 54 input bytes times 4/3, the most one slice can produce.
        byte[] output = new byte[72];
        int remaining = length;
        int position = offset;
        while (remaining > 0) {
            // 54 is a multiple of 3, so only the final slice can end with one or two leftover
            // bytes.
            int chunk = Math.min(54, remaining);
            int chunkEnd = position + chunk;
            // The group loop stops once fewer than three bytes remain in the slice.
            int limit = chunkEnd - 2;
            int outputLength = 0;
            int index = position;
            byte[] table = this.encodeTable;
            while (index < limit) {
                byte b1 = data[index];
                int b2 = data[index + 1] & 0xff;
                byte b3 = data[index + 2];
                index += 3;
                // >>> binds before &, and the 0x3f mask drops the sign bits that a negative byte
                // brings in.
                output[outputLength] = table[b1 >>> 2 & 0x3f];
                output[outputLength + 1] = table[(b1 << 4 | b2 >>> 4) & 0x3f];
                output[outputLength + 2] = table[(b2 << 2 | (b3 & 0xff) >>> 6) & 0x3f];
                output[outputLength + 3] = table[b3 & 0x3f];
                outputLength += 4;
            }
            // One or two bytes left over at the end of the input are padded with '='
            int leftover = chunk - (index - position);
            if (leftover != 1) {
                if (leftover == 2) {
                    int b1 = data[index] & 0xff;
                    int b2 = data[index + 1] & 0xff;
                    output[outputLength] = table[b1 >>> 2 & 0x3f];
                    output[outputLength + 1] = table[(b1 << 4 | b2 >>> 4) & 0x3f];
                    output[outputLength + 2] = table[b2 << 2 & 0x3f];
                    // The low 4 bits of the second byte, shifted left by 2, fill the third
                    // character. The byte 61 is the '=' pad.
                    output[outputLength + 3] = 61;
                    outputLength += 4;
                }
            } else {
                int b1 = data[index] & 0xff;
                output[outputLength] = table[b1 >>> 2 & 0x3f];
                output[outputLength + 1] = table[b1 << 4 & 0x3f];
                output[outputLength + 2] = 61;
                output[outputLength + 3] = 61;
                outputLength += 4;
            }
            byteArrayOutputStream.write(output, 0, outputLength);
            remaining -= chunk;
            position = chunkEnd;
        }
        // Each started group of 3 input bytes gives 4 characters. For example, length 5 gives
        // (5+2)/3*4 = 8.
        return (length + 2) / 3 * 4;
    }
}
