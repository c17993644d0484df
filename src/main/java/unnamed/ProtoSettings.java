/*
 * Settings message with a presence bit field, counts, flags, timeouts and a version code. Its
 * dispatch method answers numbered requests like ProtoMessage6's but has no parser case.
 */
package unnamed;

public final class ProtoSettings extends ErrorDetails {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int presenceBits_;
    private int retryCount_;
    private boolean enabledA_;
    private boolean enabledB_;
    private int timeoutA_;
    private int timeoutB_;
    private int versionCode_;

    static {
        DEFAULT_INSTANCE = new ProtoSettings();
        // Registers the default instance with the base class
        ErrorDetails.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int command) {
        // Commands 1, 3, 4, 5 and 6 are handled, and command 3 supplies RawMessageInfo whose
        // descriptor array includes four VERIFIER objects. Command 2, 7 or any other value ends in
        // throw null, a NullPointerException.
        switch (command - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objs = {"", "", SettingKind.VERIFIER, "", "", "", WebFileIndex.VERIFIER, "", SessionConfigSerializer.VERIFIER, "", EqualityPolicy.VERIFIER};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objs);
            case 3:
                return new ProtoSettings();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
