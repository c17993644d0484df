/*
 * Message type that registers one shared default instance when the class loads and answers
 * dynamicMethod requests by number. Method 1 returns the byte 1, method 3 returns message info
 * built from the default instance, 4 a new instance, 5 a builder on the default, and 6 the default
 * itself.
 */
package unnamed;

public final class LiteMessage extends ProtoBase {
    private static final LiteMessage DEFAULT_INSTANCE;
    private Object value_;
    private long timestamp_;
    private int tag_ = 0;
    private int bitField0_;

    static {
        LiteMessage liteMessage = new LiteMessage();
        DEFAULT_INSTANCE = liteMessage;
        ProtoBase.registerDefaultInstance(LiteMessage.class, liteMessage);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoBase argument) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] results;
                results = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", results);
            }
            case 3: {
                return new LiteMessage();
            }
            case 4: {
                return new GeneratedBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                throw null;
        }
    }
}
