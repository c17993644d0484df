/*
 * Message type holding an item list, a label, a tag, a ratio, an enabled flag, a stored mode value
 * and presence bits. It registers one default instance with TypeToken2 when the class loads.
 * dispatch answers framework requests by number and builds its parser lazily, once, under a class
 * lock. The getters only read fields: the has methods each test a single bit of bitField, and
 * getMode translates the stored number.
 */
package unnamed;

import java.util.List;

public final class ProtoSettings4 extends TypeToken2 {
    private static final ProtoSettings4 DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    /**
     * Starts as the shared ProtoArrayList.EMPTY list rather than a new list per instance.
     */
    private ProtoList items = ProtoArrayList.EMPTY;
    private String label = "";
    private String tag = "";
    private double ratio;
    private boolean enabled;
    private int modeValue;
    /**
     * Presence bits: 4 backs hasPrimary, 8 backs hasSecondary and 16 backs hasLimit.
     */
    private int bitField;

    static {
        ProtoSettings4 defaultInstance = new ProtoSettings4();
        DEFAULT_INSTANCE = defaultInstance;
        TypeToken2.registerDefault(ProtoSettings4.class, defaultInstance);
    }

    // 0: initialized flag, 2: schema info, 3: new instance, 4: builder, 5: default instance, 6: parser
    @Override
    public final Object dispatch(int method) {
        // The request number is shifted down by one, so request 7 lands in case 6 and returns the
        // parser.
        switch(method - 1) {
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.MODE_VERIFIER, "", ProtoSettings4.class, "", "", "", ""});
            case 3:
                return new ProtoSettings4();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser parser;
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again inside it, so racing threads still create only one parser.
                ProtoParser current = PARSER;
                if (current == null) {
                    synchronized(ProtoSettings4.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }

                    // Returns whichever parser was found or created while holding the lock.
                    return parser;
                }

                return current;
            case 0:
                return (byte)1;
            default:
                throw null;
        }
    }

    public final List getItems() {
        return this.items;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasPrimary() {
        boolean set;
        if ((this.bitField & 4) != 0) {
            set = true;
        } else {
            set = false;
        }

        return set;
    }

    public final String getTag() {
        return this.tag;
    }

    public final boolean hasSecondary() {
        boolean set;
        if ((this.bitField & 8) != 0) {
            set = true;
        } else {
            set = false;
        }

        return set;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasLimit() {
        boolean set;
        if ((this.bitField & 16) != 0) {
            set = true;
        } else {
            set = false;
        }

        return set;
    }

    public final double getRatio() {
        return this.ratio;
    }

    // Maps the stored value to its mode number; unknown values fall back to 1
    public final int getMode() {
        int value = this.modeValue;
        int mode;
        // Stored values 0 through 4 map to 1 through 5; for example, 3 gives 4. Any other value
        // yields 0, which the return replaces with 1.
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            mode = 0;
                        } else {
                            mode = 5;
                        }
                    } else {
                        mode = 4;
                    }
                } else {
                    mode = 3;
                }
            } else {
                mode = 2;
            }
        } else {
            mode = 1;
        }

        return mode == 0 ? 1 : mode;
    }
}
