/*
 * Reinterprets a byte array as little-endian 32-bit ints, and reports a failure through Assertions
 * when the length is not a multiple of four.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class LittleEndianBytes {
    static {
        toIntArray(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});
    }

    public static int[] toIntArray(byte[] bytes) {
        if (bytes.length % 4 != 0) {
            Assertions.fail("invalid input length");
            return null;
        }
        // Each four bytes become one int, least significant byte first, so bytes 1,0,0,0 give 1.
        IntBuffer intBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] ints = new int[intBuffer.remaining()];
        intBuffer.get(ints);
        return ints;
    }
}
