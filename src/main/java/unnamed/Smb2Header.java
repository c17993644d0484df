/*
 * Reads and writes a message header through SmbBuffer, remembering the buffer offset where the
 * header began. Reading checks a leading 4-byte marker against SMB2_HEADER, then fills the session
 * id, signature, flags, status and message id; writing emits the marker and stored fields in
 * sequence. getTag and getWireType expose the start offset and the buffer length seen at the end
 * of reading.
 */
package unnamed;

import java.util.Arrays;

public final class Smb2Header implements FieldCodec {
    public static final byte[] SMB2_HEADER = {};
    public int dataSize;
    public long messageId;
    public int startOffset;
    public byte[] signature;
    public byte[] sessionId;
    public int flags;
    public int status;
    public Smb2Command command;
    public int nextOffset;

    @Override
    public final int getTag() {
        return this.startOffset;
    }

    @Override
    public final int getWireType() {
        return this.dataSize;
    }

    @Override
    public final void readFrom(SmbBuffer smbBuffer) throws SmbParseException {
        this.startOffset = smbBuffer.offset;
        byte[] magic = new byte[4];
        smbBuffer.readBytes(4, magic);
        if (Arrays.equals(magic, SMB2_HEADER)) {
            byte[] sessionIdBytes = new byte[16];
            smbBuffer.readBytes(16, sessionIdBytes);
            this.sessionId = sessionIdBytes;
            byte[] signatureBytes = new byte[16];
            smbBuffer.readBytes(16, signatureBytes);
            this.signature = signatureBytes;
            this.flags = smbBuffer.readInt();
            // Two bytes between flags and status are skipped without being stored.
            smbBuffer.skip(2);
            PrimitiveReader primitiveReader = smbBuffer.reader;
            this.status = primitiveReader.readInt(smbBuffer);
            this.messageId = primitiveReader.readLong(smbBuffer);
            // dataSize takes the buffer's whole length, not the number of bytes this header
            // consumed.
            this.dataSize = smbBuffer.length;
            return;
        }
        Assertions.error("Could not find SMB2 Packet header");
    }

    public final void writeTo(SmbBuffer smbBuffer) {
        this.startOffset = smbBuffer.offset;
        smbBuffer.writeBytes(4, SMB2_HEADER);
        smbBuffer.writeBytes(this.sessionId.length, this.sessionId);
        smbBuffer.writeBytes(this.signature.length, this.signature);
        // Pads the signature out to 16 bytes, e.g. an 8-byte signature gets 8 bytes of padding.
        smbBuffer.writePadding(16 - this.signature.length);
        smbBuffer.writeInt(this.flags);
        smbBuffer.writeReserved();
        smbBuffer.writeShort(1);
        smbBuffer.writeLong(this.messageId);
    }
}
