/*
 * Message type laid out like a protobuf-lite message, with a label, an enabled flag, a mode enum
 * and a list of items, and presence bits kept in bitField0_. The runtime reaches its schema, a new
 * instance, a builder, the default instance and the parser through dynamicMethod, chosen by an
 * operation number. The static block builds the shared default instance and registers it with
 * TypeToken2 when the class loads.
 */
package unnamed;

public final class ConfigMessage2 extends TypeToken2 {
    /**
     * Presence bits: 0x1 is read by hasFirstFlag, 0x2 by hasSecondFlag and 0x4 by hasThirdFlag.
     */
    private int bitField0_;
    private String label_;
    private boolean enabled_;
    private int mode_;
    private ProtoList items_;
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    /**
     * Built lazily inside dynamicMethod under the class lock; volatile so the unlocked first read
     * sees a fully built parser.
     */
    private static volatile MessageParser PARSER;

    /**
     * Starts with an empty label and the shared empty list rather than null.
     */
    public ConfigMessage2() {
        this.label_ = "";
        this.items_ = ProtoArrayList.EMPTY;
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasFirstFlag() {
        return (this.bitField0_ & 0x1) != 0;
    }

    public boolean hasSecondFlag() {
        return (this.bitField0_ & 0x2) != 0;
    }

    public String getLabel() {
        return this.label_;
    }

    public boolean hasThirdFlag() {
        return (this.bitField0_ & 0x4) != 0;
    }

    public boolean isEnabled() {
        return this.enabled_;
    }

    public ProtoList getItems() {
        return this.items_;
    }

    public int getItemCount() {
        return this.items_.size();
    }

    /**
     * Maps stored numbers 0 to 6 onto 1 to 7, and any other stored number falls back to 1, the
     * same result as 0; e.g. mode_ 3 gives 4 and mode_ 9 gives 1.
     */
    public int getMode() {
        final int mode_ = this.mode_;
        int n = 0;
        switch (mode_) {
            case 0: {
                n = 1;
                break;
            }
            case 1: {
                n = 2;
                break;
            }
            case 2: {
                n = 3;
                break;
            }
            case 3: {
                n = 4;
                break;
            }
            case 4: {
                n = 5;
                break;
            }
            case 5: {
                n = 6;
                break;
            }
            case 6: {
                n = 7;
                break;
            }
        }
        if (n == 0) {
            return 1;
        }
        return n;
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // n - 1 picks the operation: n=1 returns byte 1, n=3 the schema info, n=4 a new instance,
        // n=5 a builder, n=6 the default instance and n=7 the parser. n=2 and any other n reach
        // default, which throws a NullPointerException.
        switch (n - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(ConfigMessage2.DEFAULT_INSTANCE, "", new Object[] { "", "", EnumVerifiers.MODE, "", "", "" });
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder(ConfigMessage2.DEFAULT_INSTANCE);
            case 5:
                return ConfigMessage2.DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = ConfigMessage2.PARSER;
                // Double-checked locking: the second read inside the lock stops two threads that
                // both saw null from each building a parser.
                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
                        parser = ConfigMessage2.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(ConfigMessage2.DEFAULT_INSTANCE);
                            ConfigMessage2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    static {
        // Assigns DEFAULT_INSTANCE and registers it in one step during class initialization, so it
        // exists before any dynamicMethod call.
        TypeToken2.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE = new ConfigMessage2());
    }
}
