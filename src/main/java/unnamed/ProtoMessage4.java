/*
 * A generated-style protobuf message with three int fields. The static block creates and registers
 * one shared default instance. dynamicMethod returns, by operation number, a constant byte, schema
 * info built on that default, a new instance, a builder seeded from the default, or the default
 * itself.
 */
package unnamed;

public final class ProtoMessage4 extends ErrorDetails {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int flagsA;
    private int flagsB;
    private int flagsC;

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        DEFAULT_INSTANCE = protoMessage4;
        registerDefaultInstance(ProtoMessage4.class, protoMessage4);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Switches on i - 1. i = 1 returns byte 1, 3 schema info, 4 a new message, 5 a builder,
        // and 6 the default. Any other value, including 2, reaches throw null and so raises
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SessionConfigSerializer.VERIFIER, "", CodeVerifier.VERIFIER});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
