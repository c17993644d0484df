/*
 * Builder for ma3 messages whose clone delegates to cloneBuilder and whose default instance is the
 * inherited defaultMessage.
 */
package unnamed;

public final class MessageBuilder4 extends ea3 implements MessageBuilderInterface {
    @Override
    public final ma3 getDefaultInstanceForType() {
        return this.defaultMessage;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public MessageBuilder4(ma3 message) {
        super(message);
    }
}
