/*
 * Returns the shared LogEventSerializer instance as this companion's serializer.
 */
package unnamed;

public final class Companion {

    public final Serializer serializer() {
        return LogEventSerializer.INSTANCE;
    }
}
