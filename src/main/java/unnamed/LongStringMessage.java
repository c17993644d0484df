/*
 * Defines a small message with a name string, a timestamp and presence bits, and registers its
 * default instance with ProtoBase when the class loads.
 */
package unnamed;

public final class LongStringMessage extends ProtoBase {
    private static final LongStringMessage DEFAULT_INSTANCE;
    private int bitField;
    private String name = "";
    private long timestamp;

    static {
        LongStringMessage longStringMessage = new LongStringMessage();
        DEFAULT_INSTANCE = longStringMessage;
        ProtoBase.registerDefaultInstance(LongStringMessage.class, longStringMessage);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase instance) {
        // Dispatches on i - 1: 0 gives 1, 2 the field layout, 3 a new message, 4 a builder and 5
        // the default instance. For example, i = 4 creates a new message, and any other value
        // throws NullPointerException.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new FieldLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (i2 == 3) {
            return new LongStringMessage();
        }
        if (i2 == 4) {
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }
}
