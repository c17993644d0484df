/*
 * Encodes an SMB2 QUERY_INFO request. The constructor passes 41, the command, and the tree and
 * session ids to DecryptedPayload. writeTo writes fixed fields and then the caller's payload. The
 * branch writeTo takes comes from DeviceUtils.ordinal(1); branch 0 derives the info class byte
 * from infoClass through InfoClassCodes.codeOf.
 */
package unnamed;

public final class QueryInfoRequest extends DecryptedPayload {
    public final int infoClass;
    public final BufferWritable payload;

    public QueryInfoRequest(SessionInfo sessionInfo, long treeId, long sessionId, BufferWritable payload, int infoClass) {
        super(41, sessionInfo, SmbCommand.SMB2_QUERY_INFO, treeId, sessionId);
        this.infoClass = infoClass;
        this.payload = payload;
    }

    @Override
    public final void writeTo(ExtensionInput buffer) {
        // The write order starts with the 16-bit structure size, then a byte of 1, then the info
        // class byte chosen by the branch below.
        buffer.putUInt16(structureSize);
        buffer.putByte((byte) 1);
        long b;
        switch (DeviceUtils.ordinal(1)) {
            case 0:
                // codeOf returns a long; only its low byte goes into the request.
                b = InfoClassCodes.codeOf(this.infoClass);
                buffer.putByte((byte) b);
                buffer.putUInt32(65536L);
                if (this.infoClass == 15) {
                    buffer.putUInt16(0);
                    buffer.putReserved();
                    throw null;
                }
                // After the 32-bit value 65536, this branch writes a 16-bit zero, a reserved field
                // and three 32-bit zeros.
                buffer.putUInt16(0);
                buffer.putReserved();
                buffer.putUInt32(0);
                buffer.putUInt32(0);
                buffer.putUInt32(0);
                // The payload writes itself last, so its bytes follow the fixed fields directly.
                this.payload.write(buffer);
                return;
            case 1:
                switch (0) {
                    case 1:
                        b = 1L;
                        break;
                    case 2:
                        b = 2L;
                        break;
                    case 3:
                        b = 3L;
                        break;
                    case 4:
                        b = 4L;
                        break;
                    case 5:
                        b = 5L;
                        break;
                    case 6:
                        b = 6L;
                        break;
                    case 7:
                        b = 7L;
                        break;
                    case 8:
                        b = 8L;
                        break;
                    case 9:
                        b = 9L;
                        break;
                    case 10:
                        b = 10L;
                        break;
                    case 11:
                        b = 11L;
                        break;
                    default:
                        throw null;
                }
                buffer.putByte((byte) b);
                buffer.putUInt32(65536L);
                buffer.putUInt16(0);
                buffer.putReserved();
                buffer.putUInt32(0);
                buffer.putUInt32(0);
                buffer.putUInt32(0);
                this.payload.write(buffer);
                return;
            case 2:
                buffer.putByte((byte) 0);
                buffer.putUInt32(65536L);
                buffer.putUInt16(0);
                buffer.putReserved();
                buffer.putUInt32(0);
                ObjectDeserializer.requireValue(null);
                throw null;
            case 3:
                buffer.putByte((byte) 0);
                buffer.putUInt32(65536L);
                buffer.putUInt16(0);
                buffer.putReserved();
                throw null;
            default:
                // An unmatched branch only reports an error, and the bytes already written stay in
                // the buffer.
                Assertions.reportError("Unknown SMB2QueryInfoType: SMB2_0_INFO_FILE");
                return;
        }
    }
}
