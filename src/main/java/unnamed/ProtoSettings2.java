/*
 * Protocol-buffer message class whose newMessageByType answers runtime requests, with one default
 * instance registered at class load.
 */
package unnamed;

public final class ProtoSettings2 extends ErrorDetails {
    private int flags;
    private ConfigMessage4 config;
    private ProtoState limits;
    private int version;

    @Override
    public final Object newMessageByType(int methodToInvoke) {
        // Cases are offset by one, so request 1 returns the initialized flag. Request 2 and
        // unknown requests reach throw null, which raises NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", EnumVerifiers.VERIFIER, ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoSettings2();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
    
    private static final ProtoSettings2 DEFAULT_INSTANCE;

    static {
        // The instance is registered before being stored in DEFAULT_INSTANCE, and newMessageByType
        // hands out that same object for the schema, builder and default requests.
        ProtoSettings2 delegator4 = new ProtoSettings2();
        ProtoSettings2.registerDefaultInstance(ProtoSettings2.class, delegator4);
        DEFAULT_INSTANCE = delegator4;
    }
}
