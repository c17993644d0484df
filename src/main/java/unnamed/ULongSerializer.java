/*
 * Serializes ULongValue as an inline long under a descriptor named kotlin.ULong that wraps
 * LongValueSerializer. serialize and deserialize use the same descriptor and the raw long field.
 */
package unnamed;

public final class ULongSerializer implements KSerializer {
    public static final ULongSerializer INSTANCE = new ULongSerializer();

    public static final InlineTypeDescriptor descriptor =
            PrivateKeyParser.inlineDescriptor(LongValueSerializer.INSTANCE, "kotlin.ULong");

    @Override
    public final void serialize(Encoder encoder, Object value) {
        long v = ((ULongValue) value).value;
        encoder.encodeInline(descriptor).encodeLong(v);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        long v = decoder.decodeInline(descriptor).decodeLong();
        return new ULongValue(v);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
