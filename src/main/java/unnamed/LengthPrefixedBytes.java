/*
 * Reads a wire-type-2 length-prefixed field into the data array.
 */
package unnamed;

public final class LengthPrefixedBytes extends DecryptedPayload {
    public byte[] data;

    @Override
    public final void readBody(WireReader reader) throws ProtoParseException {
        reader.requireType(2);
        int position = reader.cursor.position(reader);
        int length = reader.readLength();
        reader.position = position;
        // The array is sized from the decoded length, so a length of 0 gives an empty array.
        byte[] bytes = new byte[length];
        reader.readBytes(length, bytes);
        this.data = bytes;
    }
}
