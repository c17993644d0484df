/*
 * Concrete builder for a ProtoMessage: clone delegates to copyBuilder, and the default instance
 * comes from the base-class field.
 */
package unnamed;

public final class ProtoBuilder2 extends MessageBuilderBase implements MessageBuilderInterface {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoBuilder2(ProtoMessage message) {
        super(message);
    }
}
