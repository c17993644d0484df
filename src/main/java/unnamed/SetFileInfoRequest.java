/*
 * TransportBase request that carries a file id and a FileInfoWriter. Its three write methods fill
 * caller buffers from a given index, and each returns a length.
 */
package unnamed;

public final class SetFileInfoRequest extends TransportBase {
    public final int fileId;
    public final FileInfoWriter fileInfo;

    public SetFileInfoRequest(NamedPipeChannel channel, int fid, int flag) {
        super(channel, (byte) 50, (byte) 8);
        // The writer gets flag with 0x80 set; for example, flag 1 becomes 0x81.
        FileInfoWriter writer = new FileInfoWriter(flag | 0x80);
        this.fileId = fid;
        this.fileInfo = writer;
        this.R = 6;
        this.S = 0;
    }

    @Override
    public final int u0(int bufferIndex, byte[] buffer) {
        int offset = this.fileInfo.d(bufferIndex, buffer) + bufferIndex;
        ByteUtils.F0(0L, offset, buffer);
        // The length counted from bufferIndex is the writer's count plus six; for example, 40
        // returned by d gives 46.
        return offset + 6 - bufferIndex;
    }

    @Override
    public final String toString() {
        return "Trans2SetFileInformation[" + super.toString() + ",fid=" + this.fileId + "]";
    }

    @Override
    public final int v0(byte[] buffer) {
        // fileId, 257 and 0 go to D0 at offsets 0, 2 and 4, and the reported length is 6.
        ByteUtils.D0(this.fileId, 0, buffer);
        ByteUtils.D0(257L, 2, buffer);
        ByteUtils.D0(0L, 4, buffer);

        return 6;
    }

    @Override
    public final int w0(int bufferIndex, byte[] buffer) {
        // Writes V and a zero byte, reporting 2.
        buffer[bufferIndex] = this.V;
        buffer[bufferIndex + 1] = 0;

        return 2;
    }
}
