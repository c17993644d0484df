/*
 * Serializes unsigned bytes as an inline value over the plain byte serializer, so the stored form
 * is a single byte.
 */
package unnamed;

public final class UByteSerializer implements Serializer {
    public static final UByteSerializer INSTANCE = new UByteSerializer();
    public static final InlineTypeDescriptor descriptor = PrivateKeyParser.inlineDescriptor(ByteValueSerializer.INSTANCE, "kotlin.UByte");

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // The unsigned value sits in a signed byte, so 200 is written as -56 and read back into
        // the same UnsignedByte.
        byte b = ((UnsignedByte) value).value;
        encoder.encodeInline(descriptor).encodeByte(b);
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        return new UnsignedByte(decoder.decodeInline(descriptor).decodeByte());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
