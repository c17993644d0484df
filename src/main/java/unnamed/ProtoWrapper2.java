/*
 * Message builder whose clone returns copyBuilder() and whose default instance is the message
 * passed to the constructor.
 */
package unnamed;

public final class ProtoWrapper2 extends MessageBuilder implements MessageLiteOrBuilder {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoWrapper2(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
