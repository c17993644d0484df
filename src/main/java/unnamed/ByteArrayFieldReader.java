/*
 * Reads a fixed header from an ExtensionInput, stores one header byte as the input's flags, and
 * then reads a payload whose length comes from the header.
 */
package unnamed;

public final class ByteArrayFieldReader extends DecryptedPayload {
    public int length;
    public byte[] data;

    @Override
    public final void read(ExtensionInput in) throws SerializationException {
        in.skip(2);
        byte typeEtc = in.readByte();
        in.skip(1);
        this.length = in.readInt();
        // This second int is read only to move past it.
        in.readInt();
        in.skip(4);
        in.flags = typeEtc;
        int length = this.length;
        byte[] bytes = new byte[length];
        in.readBytes(length, bytes);
        data = bytes;
    }
}
