/*
 * Resolves a key and index through a continuation, and reports whether it is ready.
 */
package unnamed;

public interface Resolver {
    Object resolve(String key, int index, Continuation2 continuation);

    boolean isReady();
}
