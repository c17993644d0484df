/*
 * Measures how many bytes the next chars UTF-8 characters take, starting at start in the buffer,
 * and returns that byte length. On truncated or malformed input it returns chars itself instead of
 * a byte count.
 */
package unnamed;

import java.util.function.BiFunction;

public final class Utf8CharCounter implements BiFunction {
    public final ByteSource buffer;

    public Utf8CharCounter(ByteSource buffer) { this.buffer = buffer; }

    @Override
    public final Object apply(Object a1, Object a2) {
        int start = (int)a1;
        int chars = (int)a2;
        int offset = 0;
        // Example: for bytes 41 C3 A9 with start 0 and chars 2, 41 takes one byte and C3 carries
        // one continuation byte, so the result is 3.
        for(int i = 0; i < chars; i++) {
            int nowIndex = start + offset;
            // Running past the end of the buffer stops the count early and returns chars, not the
            // partial offset.
            if (((byte[]) this.buffer.data).length <= nowIndex) { return chars; }
            byte current = ((byte[]) this.buffer.data)[nowIndex];
            int bytes = 0;
            if ((current & 0x80) != 0x0) { // first bit is 1: multi-byte sequence
                if ((current & 0xC0) == 0x80) { return chars; } // a continuation byte cannot start a character
                // Lead bytes from F8 to FF match none of these patterns, so bytes stays 0 and each
                // counts as one byte.
                if ((current & 0xE0) == 0xC0) { bytes = 1; } // bytes == 1 for 2 bytes UTF-8
                else if ((current & 0xF0) == 0xE0) { bytes = 2; } // bytes = 2 for 3 bytes UTF-8
                else if ((current & 0xF8) == 0xF0) { bytes = 3; } // bytes = 3 for 4 bytes UTF-8
                for(int j = 1; j <= bytes; j++) {
                    int tempIndex = nowIndex + j;
                    if (((byte[]) this.buffer.data).length <= tempIndex || (((byte[]) this.buffer.data)[tempIndex] & 0xC0) != 0x80) {
                        return chars;
                    }
                }
                offset = offset + bytes + 1;
            }
            else { offset++; } // single-byte UTF-8
        }
        return offset;
    }
}
