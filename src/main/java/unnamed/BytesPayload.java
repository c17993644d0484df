/*
 * Byte payload; the one-argument constructor passes 8 as PayloadBase's first argument.
 */
package unnamed;

public final class BytesPayload extends PayloadBase {
    public BytesPayload(byte[] bytes) {
        super(8, bytes);
    }

    public BytesPayload(int i, byte[] bytes) {
        super(i, bytes);
    }
}
