/*
 * Base64 codec over a 64-symbol alphabet. encode packs each three input bytes into 24 bits and
 * emits four 6-bit symbols, then passes any one- or two-byte remainder to encodeTail. decode
 * strips whitespace, checks the length against the alphabet's allowed remainders and reverses the
 * packing, writing bytes into a caller-supplied array.
 */
package unnamed;

import java.io.IOException;

public final class Base64Codec2 extends BaseNCodec {


    public Base64Codec2(String name, String fullPaddedAlphabet) {
        // This form always pads with '='.
        this(new Base64Alphabet(name, fullPaddedAlphabet.toCharArray()), '=');
    }


    public Base64Codec2(Base64Alphabet alphabet, Character padding) {
        super(alphabet, padding);
        // Fails unless the alphabet has exactly 64 symbols, as the 6-bit indexing in encode
        // requires.
        ClassUtils.checkState(alphabet.encodeTable.length == 64);
    }

    @Override
    public final int decode(byte[] out, CharSequence input) throws DecodingException {
        final var text = removeWhitespace(input);
        final var length = text.length();
        if (!this.alphabet.validLengths[length % this.alphabet.unitLength]) {
            throw new DecodingException("Invalid input length " + text.length());
        }
        // The out array must be large enough for the decoded bytes. A final group of two or three
        // symbols yields one or two bytes. For example, symbol values 19, 22, 5, 46 combine into
        // 0x4D616E, which gives the bytes 77, 97, 110.
        var i = 0;
        var voff = 0;
        while (i < text.length()) {
            final int c1 = this.alphabet.decodeChar(text.charAt(i++)) << 18;
            final int c2 = this.alphabet.decodeChar(text.charAt(i++)) << 12;
            final int acc = c1 | c2;
            out[voff++] = (byte) (acc >>> 16);
            if (i < text.length()) {
                final int c3 = this.alphabet.decodeChar(text.charAt(i++)) << 6;
                final int acc2 = acc | c3;
                out[voff++] = (byte) (acc2 >>> 8 & 0xff);
                if (i < text.length()) {
                    final int c4 = this.alphabet.decodeChar(text.charAt(i++));
                    final int acc3 = acc2 | c4;
                    out[voff++] = (byte) (acc3 & 0xff);
                }
            }
        }
        return voff;
    }

    @Override
    public final void encode(StringBuilder result, byte[] input, int length) throws IOException {
        // Requires 0 <= length <= input.length.
        ClassUtils.checkPositionIndexesRange(0, length, input.length);
        var remainder = length;
        var i = 0;
        while (remainder >= 3) {
            final int i1 = input[i++] & 0xff;
            final int i2 = input[i++] & 0xff;
            final int i3 = input[i++] & 0xff;

            final int chunk = (i1 << 16) | (i2 << 8) | i3;

            // The shift by 18 takes the top 6 bits of the 24-bit chunk, and the masks with 63 take
            // the lower three groups.
            final var first = this.alphabet.encodeTable[chunk >>> 18];
            final var second = this.alphabet.encodeTable[(chunk >>> 12) & 63];
            final var third = this.alphabet.encodeTable[(chunk >>> 6) & 63];
            final var fourth = this.alphabet.encodeTable[chunk & 63];
            result.append(first);
            result.append(second);
            result.append(third);
            result.append(fourth);

            remainder -= 3;
        }

        if (i < length) {
            encodeTail(result, input, i, length - i);
        }
    }


    @Override
    public final BaseNCodec withConfig(Base64Alphabet alphabet, Character padding) {
        return new Base64Codec2(
                alphabet,
                padding);
    }
}
