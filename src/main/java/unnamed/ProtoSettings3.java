/*
 * Defines a message type with config and state sub-messages and a presence bit field. Its default
 * instance is registered with LiteMessage at class load, so the runtime can look it up by class.
 */
package unnamed;

public final class ProtoSettings3 extends LiteMessage {
    private static final ProtoSettings3 DEFAULT_INSTANCE = new ProtoSettings3();
    private int bitField;
    private ConfigMessage config;
    private StateMessage state;

    static {
        LiteMessage.registerDefaultInstance(ProtoSettings3.class, DEFAULT_INSTANCE);
    }

    // Answers the message runtime's requests by operation number.
    @Override
    public final Object dynamicMethod(int method) {
        // Cases are offset by one: operation 1 returns byte 1, 3 returns schema info, 4 returns a
        // new instance, 5 a builder bound to the default instance, and 6 the default instance; 2
        // and any other number hit throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoSettings3();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
