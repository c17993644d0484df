/*
 * Builds one discarded IndexedFactory(0) at class load; create returns a new IndexedFactory(6) on
 * every call.
 */
package unnamed;

public abstract class DefaultFactory {
    static {
        new IndexedFactory(0);
    }

    public static final IndexedFactory create() {
        return new IndexedFactory(6);
    }
}
