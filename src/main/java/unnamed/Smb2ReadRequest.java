/*
 * Writes an SMB2 READ request body: structure size, two zero bytes, a capped length, the file
 * offset, the payload, and then fixed trailing values.
 */
package unnamed;

public final class Smb2ReadRequest extends Smb2Request {
    public final long offset;
    public final Payload payload;

    public Smb2ReadRequest(SmbSession session, Payload payload, long treeId, long sessionId, long offset, int flags) {
        super(49, session, Smb2Command.SMB2_READ, treeId, sessionId, flags);
        this.payload = payload;
        this.offset = offset;
    }

    @Override
    public final void writeTo(ExtensionInput writer) {
        writer.writeShort(this.structureSize);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
        // The length sent is the smaller of this.length and maxReadSize times 65536; e.g. a
        // maxReadSize of 16 caps it at 1048576.
        writer.writeLong(Math.min(this.length, ((NegotiateResult) this.header).maxReadSize * 65536));
        writer.writeOffset(this.offset);
        this.payload.write(writer);
        writer.writeLong(1L);
        writer.writeLong(0L);
        writer.writeLong(0L);
        writer.writeShort(0);
        writer.writeShort(0);
        writer.writeByte((byte) 0);
    }
}
