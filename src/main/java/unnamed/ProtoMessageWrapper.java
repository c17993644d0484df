/*
 * Adds no behavior; the constructor passes its parent straight to the superclass.
 */
package unnamed;

public final class ProtoMessageWrapper extends com.google.protobuf.b implements ProtoBuilderContract {
    public ProtoMessageWrapper(com.google.protobuf.d messageParent) {
        super(messageParent);
    }
}
