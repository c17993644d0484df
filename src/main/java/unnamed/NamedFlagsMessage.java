/*
 * Message type with a registered shared default instance; dispatch hands out its metadata by
 * numeric code. bitField0 tracks field presence: setName sets bit 1, and hasFirst, hasSecond and
 * hasThird test bits 2, 4 and 8.
 */
package unnamed;

public final class NamedFlagsMessage extends TypeToken2 {
    private static final NamedFlagsMessage DEFAULT_INSTANCE = new NamedFlagsMessage();
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int count;
    private boolean enabled;
    private boolean active;
    private String name = "";

    static {
        TypeToken2.registerDefaultInstance(NamedFlagsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i) {
        // Codes are shifted by one: 1 gives byte 1, 3 schema info, 4 a new instance, 5 a builder,
        // 6 the default instance and 7 the parser; 2 and any other code throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new NamedFlagsMessage();
            case 4:
                return new NamedFlagsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the class, together with the volatile field,
                    // creates at most one parser, which all threads share.
                    synchronized (NamedFlagsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasFirst() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasSecond() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean hasThird() {
        return (this.bitField0 & 8) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setName(String str) {
        // A null name throws NullPointerException before the presence bit or the field changes.
        str.getClass();
        this.bitField0 |= 1;
        this.name = str;
    }
}
