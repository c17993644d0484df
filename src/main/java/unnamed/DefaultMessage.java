/*
 * Message type with one shared default instance, registered with ProtoBase when the class loads,
 * and a dynamicMethod that serves that default, new instances, a builder and layout info by
 * request number.
 */
package unnamed;

public final class DefaultMessage extends ProtoBase {
    private static final DefaultMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled_;
    private int limit_;
    private int maxLines_;
    private int charIntervalMs_;
    private ConfigProto config_;
    private int batchInterval_;
    private boolean timeout_;
    private int rttEstimate_;
    private int color_;

    static {
        DefaultMessage defaultMessage = new DefaultMessage();
        DEFAULT_INSTANCE = defaultMessage;
        ProtoBase.registerDefaultInstance(DefaultMessage.class, defaultMessage);
    }

    @Override // unnamed.ProtoBase
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        // Codes: 1 returns byte 1, 3 the layout info, 4 a new empty message, 5 a builder on the
        // default, 6 the default itself; any other value reaches throw null and so raises a
        // NullPointerException.
        if (i - 1 != 0) {
            if (i - 1 != 2) {
                if (i - 1 != 3) {
                    if (i - 1 != 4) {
                        if (i - 1 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new DefaultBuilder(DEFAULT_INSTANCE);
                }
                return new DefaultMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SessionProvider.instanceD, "", AdbConnection.instanceE, "", AdbConnection.instanceA, "", "", ProtoFields.fieldType, "", "", SessionProvider.instanceT, ""});
        }
        return (byte) 1;
    }
}
