package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class LittleEndianBytes {
    static {
        toIntArray(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});
    }

    public static int[] toIntArray(byte[] bArr) {
        // The length must be a multiple of 4, because each int takes exactly four bytes.
        if (bArr.length % 4 != 0) {
            Assertions.fail("invalid input length");
            return null;
        }
        // Bytes are read least significant first, so {1, 0, 0, 0} becomes 1.
        IntBuffer asIntBuffer = ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] iArr = new int[asIntBuffer.remaining()];
        asIntBuffer.get(iArr);
        return iArr;
    }
}
