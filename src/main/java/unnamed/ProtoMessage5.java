/*
 * Lite protobuf message with name, detail and description fields. Each setter records its field's
 * presence in bitField0. dynamicMethod answers the runtime's numbered requests with a new
 * instance, a builder, the default instance, a parser or the message info.
 */
package unnamed;

public final class ProtoMessage5 extends GeneratedMessageLite {
    private static final ProtoMessage5 DEFAULT_INSTANCE = new ProtoMessage5();
    private int bitField0;
    private String name_ = "";
    private ProtoDetail detail_;
    private String description_ = "";
    private static volatile MessageParser PARSER;

    public final void setName(String value) {
        // getClass throws NullPointerException on null before the presence bit or the field
        // changes.
        value.getClass();
        this.bitField0 |= 1;
        this.name_ = value;
    }

    public final void setDetail(ProtoDetail value) {
        this.detail_ = value;
        // Bit 2 marks detail as set; bits 1 and 4 belong to name and description.
        this.bitField0 |= 2;
    }

    public final void setDescription(String value) {
        value.getClass();
        this.bitField0 |= 4;
        this.description_ = value;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes are shifted down by one, so for example method 4 reaches case 3 and returns a new
        // empty message.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objs = {"", "", "", ""};
                RawMessageInfo info = new RawMessageInfo(DEFAULT_INSTANCE, "", objs);
                return info;
            }
            case 3:
                return new ProtoMessage5();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Double-checked locking on the class, with a volatile field, stores at most one
                // LiteParser even when threads race.
                if (parser == null) {
                    Class detail0 = ProtoMessage5.class;
                    synchronized (detail0) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }

    public final String getName() {
        return this.name_;
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createInstance();
    }

    static {
        // Registers DEFAULT_INSTANCE under this class as soon as the class loads.
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage5.class, DEFAULT_INSTANCE);
    }
}
