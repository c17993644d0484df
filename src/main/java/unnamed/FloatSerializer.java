/*
 * Serializes float values: serialize narrows any Number with floatValue for the encoder, and
 * deserialize boxes the decoded float; both use one primitive descriptor.
 */
package unnamed;

public final class FloatSerializer implements Serializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final PrimitiveSerialDescriptor DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.Float", SerialKinds.FLOAT);

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A Double such as 0.1 is written as the nearest float, so any precision beyond float is
        // lost.
        encoder.encodeFloat(((Number) value).floatValue());
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }
}
