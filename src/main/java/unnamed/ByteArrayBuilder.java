/*
 * Growable byte buffer whose build wraps a copy of the first length bytes in a UByteArray, so
 * later writes do not change a built result.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends ByteBuilder {
    public byte[] buffer;
    public int length;

    @Override
    public final Object build() {
        byte[] copy = Arrays.copyOf(this.buffer, this.length);
        return new UByteArray(copy);
    }

    @Override
    public final void ensureCapacity(int i) {
        if (this.buffer.length < i) {
            // Grows to the larger of the request and double the current size: an 8-byte buffer
            // becomes 16 for a request of 10, and 20 for a request of 20.
            int doubled = this.buffer.length * 2;
            if (i < doubled) {
                i = doubled;
            }
            byte[] copy = Arrays.copyOf(this.buffer, i);
            this.buffer = copy;
        }
    }

    @Override
    public final int getLength() {
        return this.length;
    }
}
