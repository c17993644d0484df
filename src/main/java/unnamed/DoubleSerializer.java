/*
 * Serializes doubles through Encoder and Decoder under a primitive descriptor named kotlin.Double.
 */
package unnamed;

public final class DoubleSerializer implements Serializer {
	public static final DoubleSerializer INSTANCE = new DoubleSerializer();
	public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Double", PrimitiveKind.DOUBLE);

	@Override
	public final void serialize(Encoder encoder, Object value) {
		// Any Number is accepted and widened, so an Integer 3 is written as 3.0.
		encoder.encodeDouble(((Number) value).doubleValue());
	}

	@Override
	public final Object deserialize(Decoder decoder) {
		return decoder.decodeDouble();
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
