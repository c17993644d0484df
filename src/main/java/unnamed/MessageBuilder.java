/*
 * Concrete AbstractMessageBuilder that reports the inherited defaultInstance as its default
 * instance and clones through cloneBuilder.
 */
package unnamed;

public final class MessageBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    @Override
    public final MessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public MessageBuilder(MessageLite messageLite) {
        super(messageLite);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
