/*
 * Forwards its single constructor argument to the superclass and adds no members.
 */
package unnamed;

public final class ProtoMessageAdapter extends com.google.protobuf.b implements ProtoMessageOrBuilder {

    public ProtoMessageAdapter(com.google.protobuf.d adapter) {
        super(adapter);
    }
}
