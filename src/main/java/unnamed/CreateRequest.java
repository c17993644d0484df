/*
 * SMB2 CREATE request that opens or creates a file at a path on a share. It carries oplock and
 * impersonation levels plus sets of access, share, option and context flags. The constructor fills
 * defaults for zero or null arguments. writeTo serialises the fields in a fixed order, packing
 * each flag set into one 32-bit word through EnumFlags.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public final class CreateRequest extends DecryptedPayload
{
    public final SmbPath path;
    public final int oplockLevel;
    public final Set desiredAccess;
    public final Set shareAccess;
    public final Set createOptions;
    public final int impersonationLevel;
    public final Set createContexts;

    public CreateRequest(ProtocolDialect dialect, long sessionId, long treeId, int oplockLevel, Set desiredAccess, Set shareAccess, Set createOptions, int impersonationLevel, Set createContexts, SmbPath path) {
        // Passes 57 as the structure size together with the command and the session and tree ids.
        super(57, dialect, Smb2Command.SMB2_CREATE, sessionId, treeId);
        // Zero means not given and becomes level 2, which writeTo later emits as 1.
        this.oplockLevel = oplockLevel == 0 ? 2 : oplockLevel;
        this.desiredAccess = desiredAccess;
        // Null flag sets become empty EnumSets, so writeTo always has a set to pack and writes 0
        // for an empty one.
        this.shareAccess = (Set)(shareAccess == null ? EnumSet.noneOf(AttributeFlag.class) : shareAccess);
        this.createOptions = (Set)(createOptions == null ? EnumSet.noneOf(ShareFlags.class) : createOptions);
        // Zero becomes level 4, which writeTo emits as 3.
        this.impersonationLevel = impersonationLevel == 0 ? 4 : impersonationLevel;
        this.createContexts = (Set)(createContexts == null ? EnumSet.noneOf(CreateFlag.class) : createContexts);
        this.path = path;
    }

    @Override
    public final void writeTo(ExtensionInput buffer) {
        int size = this.structureSize;
        buffer.putUInt16(size);
        buffer.putByte((byte)0);
        buffer.putByte((byte)0);
        long value;
        // Levels 1 to 4 are written as 0 to 3; because the constructor maps 0 to 2, only
        // out-of-range values reach the default.
        switch(this.oplockLevel) {
            case 1:
                value = 0L;
                break;
            case 2:
                value = 1L;
                break;
            case 3:
                value = 2L;
                break;
            case 4:
                value = 3L;
                break;
            default:
                throw null;
        }

        buffer.putUInt32(value);
        buffer.putReserved(8);
        buffer.putReserved(8);
        buffer.putUInt32(EnumFlags.toLong(this.desiredAccess));
        buffer.putUInt32(EnumFlags.toLong(this.shareAccess));
        buffer.putUInt32(EnumFlags.toLong(this.createOptions));
        // Levels 1 to 6 are written as 0 to 5, one below their stored number.
        switch(this.impersonationLevel) {
            case 1:
                value = 0L;
                break;
            case 2:
                value = 1L;
                break;
            case 3:
                value = 2L;
                break;
            case 4:
                value = 3L;
                break;
            case 5:
                value = 4L;
                break;
            case 6:
                value = 5L;
                break;
            default:
                throw null;
        }

        buffer.putUInt32(value);
        buffer.putUInt32(EnumFlags.toLong(this.createContexts));
        // Turns the structure size into the name offset; if structureSize holds the 57 passed to
        // the superclass, the offset is 57 + 63 = 120.
        size += 63;
        String pathName = this.path.path;
        byte[] nameBytes;
        // A null, empty or whitespace-only path sends a name length of 0 followed by a single zero
        // byte, so the buffer is never empty.
        if (pathName != null && pathName.trim().length() != 0) {
            nameBytes = pathName.getBytes(TextEncodings.PATH_CHARSET);
            buffer.putUInt16(size);
            buffer.putUInt16(nameBytes.length);
        } else {
            nameBytes = new byte[1];
            buffer.putUInt16(size);
            buffer.putUInt16(0);
        }

        buffer.putUInt32(0L);
        buffer.putUInt32(0L);
        // The name bytes come last, after two zero 32-bit words.
        buffer.putBytes(nameBytes.length, nameBytes);
    }
}
