/*
 * Every instance returns the same shared SerializerCompanion.INSTANCE.
 */
package unnamed;

public final class SerializerHolder2 {
    public SerializerHolder2() {

    }

    public final Serializer serializer() {
        return SerializerCompanion.INSTANCE;
    }
}
