/*
 * Writes and reads a tagged payload in one of two layouts chosen by variant. Variant 0 writes the
 * type code, a 1, a reserved int and then the payload's own bytes; any other variant writes the
 * type code, a reserved short, 72 and a length-prefixed wide name taken from the payload. writeTo
 * reads rather than writes: variant 0 consumes its own fixed layout and other variants defer to
 * the superclass.
 */
package unnamed;

public final class TaggedWriteRequest extends DecryptedPayload {

    /**
     * Must be a BufferWritable for variant 0 and a NameSource otherwise, or writeBody throws
     * ClassCastException.
     */
    public Object payload;
    public final int variant;

    public TaggedWriteRequest(int payloadType, TagData tagData, ExtensionData extensionData, long handleId, long shiftValue, int variant) {
        super(payloadType, tagData, extensionData, handleId, shiftValue);
        this.variant = variant;
    }

    /**
     * Leaves variant 0 and payload null, so payload must be set before writeBody.
     */
    public TaggedWriteRequest() {
        super();
        this.variant = 0;
    }

    @Override
    public final void writeBody(ExtensionInput output) {
        int code = typeCode;
        switch (variant) {
            case 0:
                output.putUInt16(code);
                output.putUInt16(1);
                output.putReservedInt();
                ((BufferWritable) (payload)).write(output);
                break;
            default:
                output.putUInt16(code);
                output.putReservedShort();
                output.putUInt16(72);
                String name = ((NameSource) (payload)).getName();
                // The length is two bytes per character, so a 3-character name gives 6, written
                // through the buffer's endian.
                output.endian.putUInt16(output, name.length() * 2);
                output.putString(name, TextEncodings.WIDE);
                break;
        }
    }

    @Override
    public void writeTo(ExtensionInput buffer) throws SerializationException {
        switch (variant) {
            case 0:
                buffer.readUInt16();
                buffer.readUInt16();
                // Skips 4 bytes before the four entries and two 32-bit values; the trailing align
                // leaves the buffer on a 4-byte boundary.
                buffer.skip(4);
                SmbBuffers.readEntry(buffer);
                SmbBuffers.readEntry(buffer);
                SmbBuffers.readEntry(buffer);
                SmbBuffers.readEntry(buffer);
                buffer.readUInt32();
                buffer.readUInt32();
                buffer.align(4);
                break;
            default:
                super.writeTo(buffer);
                break;
        }
    }
}
