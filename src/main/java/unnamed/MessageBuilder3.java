/*
 * Protobuf message builder that only passes its default instance to the base builder.
 */
package unnamed;

public final class MessageBuilder3 extends com.google.protobuf.b implements MessageAccessor {
    public MessageBuilder3(com.google.protobuf.d defaultInstance) {
        super(defaultInstance);
    }
}
