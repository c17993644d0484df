/*
 * Lite message builder whose clone delegates to cloneBuilder and whose default instance is the one
 * held by the base builder.
 */
package unnamed;

public final class ProtoMessageBuilder extends LiteMessageBuilder implements MessageSource {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoMessageBuilder(LiteMessage message) {
        super(message);
    }
}
