/*
 * Message type with an int state, two longs named for start and end times, and a bit field. Its
 * single default instance is registered in a static block and returned by dynamicMethod.
 */
package unnamed;

public final class SyncStateMessage extends ProtoBase {
    private int state_;
    private long startTimeMs_;
    private long endTimeMs_;
    private int bitField0_;
    private static final SyncStateMessage DEFAULT_INSTANCE = new SyncStateMessage();

    static {
        ProtoBase.registerDefaultInstance(SyncStateMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoBase argument) {
        // The method code is shifted down by one: code 1 returns the byte 1, 3 a schema, 4 a new
        // instance, 5 a builder and 6 the default instance. Code 2 and unmatched codes throw
        // NullPointerException through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                throw null;
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new SyncStateMessage();
            case 4:
                return new SyncStateMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
