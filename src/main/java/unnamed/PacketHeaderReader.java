/*
 * Reads a fixed 24-byte header into public fields: a 4-byte id at start, a 16-byte key, then count
 * and size as 2-byte values.
 */
package unnamed;

public final class PacketHeaderReader implements HeaderReader {
    public int id;
    public final byte[] key = new byte[16];
    public int count;
    public int size;

    public PacketHeaderReader() {
    }

    @Override
    public final int read(byte[] buffer, int start, int max) {
        this.id = ByteUtils.readInt(start, buffer);
        System.arraycopy(buffer, start + 4, this.key, 0, 16);
        this.count = ByteUtils.readShort(start + 20, buffer);
        this.size = ByteUtils.readShort(start + 22, buffer);
        // Returns the bytes consumed, always 24. max is not used, so the buffer must hold 24 bytes
        // from start.
        return (start + 24) - start;
    }
}
