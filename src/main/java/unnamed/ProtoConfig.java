/*
 * Message type with an optional ConfigEntry field and a list of items, whose shared operations are
 * reached through dynamicMethod codes. One default instance is created and registered at class
 * load, and it backs the schema, builder and parser.
 */
package unnamed;

import java.util.List;

public final class ProtoConfig extends TypeToken2 {
    private static final ProtoConfig DEFAULT_INSTANCE;

    static {
        ProtoConfig config = new ProtoConfig();
        DEFAULT_INSTANCE = config;
        TypeToken2.registerDefaultInstance(ProtoConfig.class, config);
    }

    private int bitField;
    private ConfigEntry messageField;
    private ProtoList items = EmptyProtoList.EMPTY;

    public final List getItems() {
        return items;
    }

    public final ConfigEntry getMessageField() {
        ConfigEntry defaultInstance;

        // An unset field reads as ConfigEntry.getDefaultInstance() rather than null.
        if (messageField == null) {
            defaultInstance = ConfigEntry.getDefaultInstance();
        } else {
            defaultInstance = messageField;
        }

        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int which) {
        // Codes are shifted down by one: code 1 returns 1, 3 the schema info, 4 a new empty
        // instance, 5 a builder, 6 the default instance, 7 the parser; 2 and unknown codes throw
        // NullPointerException.
        switch (which - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ProtoSettings4.class, ""};
                return new MessageInfoSchema(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoConfig();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;

                // Double-checked locking builds the parser once; PARSER is volatile so other
                // threads see it fully built.
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        parser = PARSER;

                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            case 1:
            default:
                throw null;
        }
    }

    private static volatile MessageParser PARSER;
}
