/*
 * Message class with one default instance, registered with the base class at load. f answers
 * requests by selector number, returning a marker byte, a schema info object, a new instance, a
 * builder over the default instance, or the default instance itself.
 */
package unnamed;

public final class ProtoState extends rya {
    private static final ProtoState DEFAULT_INSTANCE;
    private int flags_;
    private int version_;
    private DetailPayload detailPayload_;
    private HeaderPayload headerPayload_;

    @Override
    public final Object f(int method) {
        // the selector is offset by one
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                s1b info = new s1b(ProtoState.DEFAULT_INSTANCE,
                "",
                new Object[]{"", "", ProtoVerifiers.VERIFIER, "", ""});
                return info;
            }
            case 3: {
                return new ProtoState();
            }
            case 4: {
                return new ProtoStateBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoState.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }

    static {
        ProtoState instance = new ProtoState();
        DEFAULT_INSTANCE = instance;
        // The instance is stored before it is registered under this class, so cases 4 and 5 and
        // the registration all share the same object.
        rya.k(ProtoState.class, instance);
    }
}
