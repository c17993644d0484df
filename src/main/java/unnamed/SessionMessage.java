/*
 * Message with a bit field, start and end times, and an events list. dynamicMethod answers
 * numbered requests with the schema, a new instance, a builder or the shared default.
 */
package unnamed;

public final class SessionMessage extends ProtoBase {
    public SessionMessage() {
        // Every message, including the default, starts with the shared empty list.
        this.events = ArrayProtoList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method, ProtoBase other) {
        // Method 1 returns byte 1, 3 the schema info, 4 a fresh message, 5 a builder over the
        // default, and 6 the default itself.
        int idx = method - 1;
        if (idx != 0) {
            switch (idx) {
                case 2: {
                    Object[] objects = new Object[]{"", "", "", "", SessionEvent.class};
                    SessionMessage defaultInstance = DEFAULT_INSTANCE;
                    return new SchemaInfo(defaultInstance, "", objects);
                }
                case 3: {
                    SessionMessage message = new SessionMessage();
                    return message;
                }
                case 4: {
                    ProtoBuilder builder = new ProtoBuilder(DEFAULT_INSTANCE);
                    return builder;
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
            }
        } else {
            Byte b = Byte.valueOf((byte) 1);
            return b;
        }
        throw null;
    }

    private int bitField0;
    private long startTimeMillis;
    private long endTimeMillis;
    private ProtoList events;

    static {
        // The default must exist before it is registered. Java allows assigning DEFAULT_INSTANCE
        // here, ahead of its declaration, because only forward reads are forbidden.
        SessionMessage message = new SessionMessage();
        DEFAULT_INSTANCE = message;
        ProtoBase.registerDefault(SessionMessage.class, message);
    }

    private static final SessionMessage DEFAULT_INSTANCE;
}
