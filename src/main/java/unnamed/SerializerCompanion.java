/*
 * serializer() returns the shared ModelSerializer.INSTANCE and creates nothing.
 */
package unnamed;

public final class SerializerCompanion {
    public final q74 serializer() {
        return ModelSerializer.INSTANCE;
    }
}
