/*
 * Builder bound to one default message instance; cloning goes through cloneBuilder, and the type's
 * default comes from the inherited field.
 */
package unnamed;

public final class ProtoLiteBuilder extends LiteBuilderBase implements LiteBuilderContract {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
       public final LiteMessage getDefaultInstanceForType() {
           return defaultInstance;
       }

        public ProtoLiteBuilder(LiteMessage protoLite) {
            super(protoLite);
        }
}
