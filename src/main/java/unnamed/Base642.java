/*
 * Encodes a byte array as Base64 text, mapping each 6-bit value through a caller-supplied alphabet
 * of at least 64 bytes. The two ready alphabets, standard and URL-safe, are built once in the
 * static initializer and differ only in their last two characters. encode reads whole 3-byte
 * groups into 4 output characters, then pads a trailing 1 or 2 bytes with '='.
 */
package unnamed;

public abstract class Base642 {
    public static final String encode(byte[] data, byte[] alphabet) {
        data.getClass();
        alphabet.getClass();
        // Every 3 input bytes, or fewer at the end, take 4 output bytes; for example, 5 bytes give
        // ((5 + 2) / 3) * 4 = 8.
        byte[] out = new byte[((data.length + 2) / 3) * 4];
        int length = data.length;
        int remainder = length % 3;
        int fullLength = length - remainder;
        int inPos = 0;
        int outPos = 0;
        while (inPos < fullLength) {
            byte b0 = data[inPos];
            int thirdIndex = inPos + 2;
            int secondIndex = inPos + 1;
            byte b1 = data[secondIndex];
            inPos += 3;
            byte b2 = data[thirdIndex];
            // The 24 bits of b0, b1 and b2 are split into four 6-bit indexes; masking with 255
            // stops a negative byte from sign-extending into the index.
            out[outPos] = alphabet[(b0 & 255) >> 2];
            out[outPos + 1] = alphabet[((b1 & 255) >> 4) | ((b0 & 3) << 4)];
            int lastIndex = outPos + 3;
            out[outPos + 2] = alphabet[((b2 & 255) >> 6) | ((b1 & 15) << 2)];
            outPos += 4;
            out[lastIndex] = alphabet[b2 & 63];
        }
        // 61 is the '=' padding character
        switch (data.length - fullLength) {
            // A single leftover byte gives two characters and two pads; for example, 'M' (77)
            // gives index 77 >> 2 = 19 and (77 & 3) << 4 = 16, so the standard alphabet writes
            // "TQ==".
            case 1:
                byte single = data[inPos];
                out[outPos] = alphabet[(single & 255) >> 2];
                out[outPos + 1] = alphabet[(single & 3) << 4];
                out[outPos + 2] = 61;
                outPos += 3;
                out[outPos] = 61;
                break;
            // Two leftover bytes hold 16 bits, which fill three characters, so only one pad is
            // needed.
            case 2:
                byte first = data[inPos];
                int nextIndex = inPos + 1;
                byte second = data[nextIndex];
                out[outPos] = alphabet[(first & 255) >> 2];
                out[outPos + 1] = alphabet[((second & 255) >> 4) | ((first & 3) << 4)];
                out[outPos + 2] = alphabet[(second & 15) << 2];
                outPos += 3;
                out[outPos] = 61;
                break;
        }
        return new String(out, CharsetHolder.CHARSET);
    }

    public static final byte[] STANDARD_ALPHABET;

    public static final byte[] URL_SAFE_ALPHABET;

    static {
        PathConfig pathConfig = PathConfig.INSTANCE;
        STANDARD_ALPHABET = EmptyCallback.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        URL_SAFE_ALPHABET = EmptyCallback.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").bytes;
    }
}
