/*
 * Lite protocol-buffer message with an int version (field 1) and a byte-string keyValue (field 3).
 * Builders, parsing, the default instance and the parser all come from the static DEFAULT_INSTANCE
 * through dynamicMethod.
 */
package unnamed;

public final class KeyValueMessage extends GeneratedMessageLite {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final KeyValueMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private ByteString keyValue_;
    private int version_;

    static {
        // The default instance is registered with GeneratedMessageLite before it is stored in
        // DEFAULT_INSTANCE.
        KeyValueMessage defaultInstance = new KeyValueMessage();
        GeneratedMessageLite.registerDefaultInstance(KeyValueMessage.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public KeyValueMessage() {
        // keyValue_ starts as ByteString.EMPTY, so a newly built message returns an empty value
        // rather than null.
        this.keyValue_ = ByteString.EMPTY;
    }

    public static KeyValueMessageBuilder newBuilder() {
        return (KeyValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (KeyValueMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setKeyValue(LiteralByteArray keyValue) {
        this.keyValue_ = keyValue;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The requested operation is mapped to an ordinal. The field-name array must list version_
        // and keyValue_ in that order. Any ordinal without a case reaches throw null, which raises
        // NullPointerException.
        switch (DeviceUtils.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new KeyValueMessage();
            case 4:
                return new KeyValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking on the class. Because
                // PARSER is volatile, other threads see the fully built parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueMessage.class) {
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

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
