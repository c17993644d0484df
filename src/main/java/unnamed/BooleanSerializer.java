/*
 * Converts boolean values to and from an encoder or decoder under one shared primitive descriptor
 * named "kotlin.Boolean"; serialize casts its argument to Boolean, so any other type throws
 * ClassCastException.
 */
package unnamed;

public final class BooleanSerializer implements Serializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final PrimitiveSerialDescriptor descriptor =
        new PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN);
    @Override
    public final SerialDescriptor getDescriptor() { return descriptor; }
    @Override
    public final Object deserialize(Decoder2 decoder) {
        return decoder.decodeBoolean();
    }
    @Override
    public final void serialize(Encoder encoder, Object value) {
        encoder.encodeBoolean((Boolean) value);
    }
}
