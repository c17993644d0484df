/*
 * Parses a fixed header and then jumps by absolute position to two regions of the input. The
 * header is 2+2+2+8+8 bytes that are skipped, then four 16-bit offset/length values, then 8 more
 * skipped bytes. The first region is read and dropped; the second is copied into data.
 */
package unnamed;

public final class DataBlock2 extends DecryptedPayload {
    public byte[] data;

    @Override
    public final void parse(ExtensionInput extensionInput) throws SerializationException {
        extensionInput.skip(2);
        extensionInput.skip(2);
        extensionInput.readUInt16();
        extensionInput.readRawBytes(8, new byte[8]);
        extensionInput.readRawBytes(8, new byte[8]);
        int firstOffset = extensionInput.readUInt16();
        int firstLength = extensionInput.readUInt16();
        int secondOffset = extensionInput.readUInt16();
        int secondLength = extensionInput.readUInt16();
        extensionInput.skip(4);
        extensionInput.skip(4);
        // A zero length skips its region. When the second length is 0, data keeps its previous
        // value, which is null on a new instance.
        if (firstLength > 0) {
            // Offsets are absolute, so the two regions may lie in either order.
            extensionInput.position = firstOffset;
            extensionInput.readBytes(firstLength);
        }
        if (secondLength > 0) {
            extensionInput.position = secondOffset;
            byte[] bArr2 = new byte[secondLength];
            extensionInput.readRawBytes(secondLength, bArr2);
            data = bArr2;
        }
    }
}
