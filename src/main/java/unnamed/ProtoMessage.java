/*
 * Lite protocol-buffer messages: each class registers its default instance in a static block and
 * answers a numbered dynamicMethod with a marker byte, its schema, a fresh instance, a builder or
 * the shared default. The outer class sits on ErrorDetails with a text field, payload and header,
 * while the nested LiteMessage holds three strings plus unknown-field bytes on ProtoLiteBase.
 */
package unnamed;

public final class ProtoMessage extends ErrorDetails {
    private String text = "";
    private PayloadInfo payload;
    private HeaderInfo header;
    private int bitField0;
    /**
     * Static initializers run in source order, so this instance exists before the registration
     * below.
     */
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    static {
        ErrorDetails.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int which) {
        // The selector is one-based: which = 4 lands on case 3 and returns a new empty message,
        // while which = 2 matches no case and throws NullPointerException.
        switch (which - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    /**
     * A second message of this name, with three text fields, on the other lite base.
     */
    public static final class LiteMessage extends ProtoLiteBase {
        private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
        private int bitField;
        private ByteBlock unknownFields = ByteBlock.EMPTY;
        private String fieldOne = "";
        private String fieldTwo = "";
        private String fieldThree = "";

        static {
            ProtoLiteBase.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
        }

        @Override
        public final Object dynamicMethod(int i) {
            // Same one-based mapping as the outer class: i = 3 builds the raw schema info over the
            // default instance, and i = 2 or i = 7 throws NullPointerException.
            switch (i - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                case 6:
                default:
                    throw null;
                case 2:
                    Object[] objArr = {"", "", "", "", "", ValueCheck.INSTANCE};
                    LiteMessage defaultInstance = DEFAULT_INSTANCE;
                    return new ProtoRawMessageInfo(defaultInstance, "", objArr);
                case 3:
                    return new LiteMessage();
                case 4:
                    return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
            }
        }
    }
}
