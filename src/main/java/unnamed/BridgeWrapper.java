/*
 * Type adapter that passes its type token straight to the base adapter.
 */
package unnamed;

public final class BridgeWrapper extends TypeAdapterBase {
    public BridgeWrapper(TypeToken2 typeToken2) {
        super(typeToken2);
    }
}
