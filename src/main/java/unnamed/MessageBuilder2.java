/*
 * Builder for a message type that reports the inherited default instance and clones itself by
 * copying the builder.
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilderBase implements MessageBuilderInterface {

    @Override
    public final MessageBase getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public MessageBuilder2(MessageBase message) {
        super(message);
    }
}
