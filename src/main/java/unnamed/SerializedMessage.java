package unnamed;

public final class SerializedMessage extends GeneratedMessageLite {

    private static volatile MessageParser PARSER;
    private static final SerializedMessage DEFAULT_INSTANCE = new SerializedMessage();

    static { GeneratedMessageLite.v(SerializedMessage.class, SerializedMessage.DEFAULT_INSTANCE); }

    public static SerializedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SerializedMessage parseFrom(jp0 data, RegistryHolder extensionRegistry) throws InvalidProtocolBufferException {
        return (SerializedMessage) s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (StringUtils2.F(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new SerializedMessage();
            case 4:
                return new ObjectFactory(DEFAULT_INSTANCE, 0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SerializedMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
