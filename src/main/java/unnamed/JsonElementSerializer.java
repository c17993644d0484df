/*
 * Stateless singleton serializer for JsonElement values. Encoding dispatches on the concrete
 * subtype to that subtype's serializer, and decoding asks the JSON decoder to read a whole
 * element.
 */
package unnamed;

public final class JsonElementSerializer implements Serializer {
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    /**
     * Built once and shared. It is a sealed descriptor with no element descriptors.
     */
    public static final BuiltSerialDescriptor descriptor = SharedUtils.buildSerialDescriptor("kotlinx.serialization.json.JsonElement", SerialKinds.SEALED, new SerialDescriptor[0], new DispatchingLambda(15));

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        JsonElement value = (JsonElement) obj;
        // Throws a NullPointerException for a null value before anything is encoded.
        value.getClass();
        // The returned JSON encoder is not kept; the call is made before any subtype is encoded.
        JsonCodecs.asJsonEncoder(encoder);
        if (value instanceof JsonPrimitiveElement) {
            encoder.encodeSerializableValue(JsonPrimitiveElementSerializer.INSTANCE, value);
        } else if (value instanceof JsonObjectElement) {
            encoder.encodeSerializableValue(JsonObjectElementSerializer.INSTANCE, value);
        } else if (value instanceof JsonArrayElement) {
            encoder.encodeSerializableValue(JsonArrayElementSerializer.INSTANCE, value);
        } else {
            // Reached only for a JsonElement that is none of the three handled subtypes.
            ErrorReporter.unreachable();
        }
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        return JsonCodecs.asJsonDecoder(decoder).decodeJsonElement();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
