/*
 * Passes a given message to its superclass constructor and adds no behavior of its own.
 */
package unnamed;

public final class ProtoWrapper extends com.google.protobuf.b implements ProtoMessageAccessor {
    public ProtoWrapper(com.google.protobuf.d message) {
        super(message);
    }
}
