/*
 * A message class in the protobuf-lite style with two enum fields, state and mode, each with a
 * presence bit in bitField0_. A single default instance is created and registered when the class
 * loads, and builders are made from it. dynamicMethod serves the runtime's requests for instances,
 * builders, schema info and the parser.
 */
package unnamed;

public final class StateMessage
        extends TypeToken2 {
    private static volatile MessageParser PARSER;
    private static final StateMessage DEFAULT_INSTANCE;

    static {
        StateMessage stateMessage = new StateMessage();
        DEFAULT_INSTANCE = stateMessage;
        TypeToken2.registerDefaultInstance(StateMessage.class, stateMessage);
    }

    public StateMessage() {
    }

    private int bitField0_;
    private int mode_;
    private int state_;

    public static StateMessageBuilder newBuilder() {
        return (StateMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * For k = 1 it returns the byte 1, k = 3 the schema info, k = 4 a new instance, k = 5 a
     * builder, k = 6 the default instance and k = 7 the shared parser. Any other k reaches throw
     * null, which throws NullPointerException.
     */
    @Override public final Object dynamicMethod(int k) {
        switch (k - 1) {
            default:
                break;
            case 5:
                return DEFAULT_INSTANCE;
            case 0:
                return (byte)1;
            case 3:
                return new StateMessage();
            case 4:
                return new StateMessageBuilder(DEFAULT_INSTANCE);
            case 2:
                Object[] arrayOfObject = {"", "", EnumVerifiers.stateVerifier, "", EnumVerifiers.modeVerifier};
                return new MessageInfo(DEFAULT_INSTANCE, "", arrayOfObject);
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking on the volatile field creates at most one parser, even
                // with concurrent callers.
                if (parser == null) {
                    synchronized (StateMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        throw null;
    }

    // Values are stored zero-based and returned one-based; unknown values read as 1.
    public final int getState() {
        switch (this.state_) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            default: return 1;
        }
    }

    public final void setState(int state) {
        // Values are stored one lower than given, so setState(3) stores 2 and getState returns 3;
        // bit 1 marks state as set.
        this.state_ = state - 1;
        this.bitField0_ |= 1;
    }

    public final int getMode() {
        // Mode follows the same offset but has only three known values; anything else reads as 1.
        switch (this.mode_) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            default: return 1;
        }
    }

    public final void setMode(int mode) {
        this.mode_ = mode - 1;
        // Bit 2 marks mode as set, independently of the state bit.
        this.bitField0_ |= 2;
    }
}
