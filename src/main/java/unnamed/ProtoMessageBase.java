/*
 * Passes a message object to its superclass constructor and implements ProtoMessageOrBuilder.
 */
package unnamed;

public final class ProtoMessageBase extends com.google.protobuf.b implements ProtoMessageOrBuilder {

    public ProtoMessageBase(com.google.protobuf.d message) {
        super(message);
    }
}
