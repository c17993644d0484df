/*
 * serializer() returns the shared CompanionSerializer.INSTANCE on every call.
 */
package unnamed;

public final class SerializerHolder {

	public final Serializer serializer() {
		return CompanionSerializer.INSTANCE;
	}

}
