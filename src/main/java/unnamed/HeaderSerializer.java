/*
 * Serializes a 24-byte header followed by 2 bytes per entry. The header holds a 4-byte type, a
 * 16-byte key, 2-byte flags and a 2-byte entry count. size agrees with what writeTo returns; for
 * example, 3 entries give 24 + 6 = 30 bytes.
 */
package unnamed;

public final class HeaderSerializer implements BinaryWritable {
    public final int type;
    public final byte[] key;
    public final int flags;
    public final int[] entries;

    public HeaderSerializer(byte[] key, int[] entries, int type, int flags) {
        this.type = type;
        this.key = key;
        this.flags = flags;
        this.entries = entries;
    }

    @Override
    public final int writeTo(int offset, byte[] buffer) {
        ByteUtils.writeInt(this.type, offset, buffer);
        // Exactly 16 key bytes are copied, so a shorter key makes arraycopy throw.
        System.arraycopy(this.key, 0, buffer, offset + 4, 16);
        ByteUtils.writeShort(this.flags, offset + 20, buffer);
        int[] entries = this.entries;
        ByteUtils.writeShort(entries.length, offset + 22, buffer);
        int position = offset + 24;
        for (int entry : entries) {
            ByteUtils.writeShort(entry, position, buffer);
            position += 2;
        }
        return position - offset;
    }

    @Override
    public final int size() {
        return (this.entries.length * 2) + 24;
    }
}
