/*
 * Protocol buffer message with a version, two flags and two repeated fields, driven by a generic
 * runtime through dispatch. A default instance is registered when the class loads. The list
 * setters replace any non-mutable list with a mutable copy before writing, so the shared empty
 * list is never written into. dispatch maps operation codes to the field layout, new instances,
 * builders, the default instance and a lazily created parser.
 */
package unnamed;

import java.util.List;

public final class SettingsMessage4 extends GroupedTypeToken2 {
    private static volatile ProtoParser PARSER;
    private int bitField;
    private ProtoList entry_;
    private ProtoList item_;
    private int version_;
    /**
     * Created before the static block below runs, so the registered default instance already
     * exists.
     */
    private static final SettingsMessage4 DEFAULT_INSTANCE = new SettingsMessage4();
    public SettingsMessage4() {
        this.item_ = EmptyProtoList.EMPTY;
        this.entry_ = EmptyProtoList.EMPTY;
    }
    static {
        GroupedTypeToken2.registerDefault(SettingsMessage4.class, DEFAULT_INSTANCE);
    }
    private boolean primaryFlag_;
    private boolean secondaryFlag_;
    public final boolean hasVersion() {
        // Bit 0 of bitField records whether version is set.
        return (bitField & 0x000000001) != 0;
    }
    public final int getVersion() {
        return version_;
    }
    public final List getItemList() {
        return item_;
    }
    public final int getItemCount() {
        return item_.size();
    }
    public final ConfigMessage getItem(int nil) {
        return (ConfigMessage) item_.get(nil);
    }
    public final void setItem(int nil, ConfigMessage nil2) {
        // Copy-on-write: a list that is not mutable, such as the shared empty list from the
        // constructor, is replaced by a mutable copy before set is called.
        if (!((AbstractProtoList) this.item_).isMutable) {
            this.item_ = TypeLabel.mutableCopy(this.item_);
        }
        this.item_.set(nil, nil2);
    }
    public final ProtoList getEntryList() {
        return entry_;
    }
    public final int getEntryCount() {
        return entry_.size();
    }
    public final SettingsEntry getEntry(int nil) {
        return (SettingsEntry) entry_.get(nil);
    }
    public final void setEntry(int nil, SettingsEntry nil2) {
        if (!((AbstractProtoList) this.entry_).isMutable) {
            this.entry_ = TypeLabel.mutableCopy(this.entry_);
        }
        this.entry_.set(nil, nil2);
    }
    @Override
    public final Object dispatch(int nil) {
        ProtoParser parser;
        // Codes are one-based. Code 1 returns the byte 1, 3 the field layout, 4 a new instance, 5
        // a builder, 6 the default instance and 7 the parser; for example, code 7 reaches case 6.
        // Code 2 and any other value throw.
        switch (nil - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Field layout for the runtime; its object array carries the ConfigMessage and
                // SettingsEntry classes used by the two repeated fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigMessage.class, "", SettingsEntry.class, "", ""});
            case 3:
                return new SettingsMessage4();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Double-checked locking: because PARSER is volatile, the unlocked read sees a
                // fully built parser, and the lock lets only one be created.
                synchronized (SettingsMessage4.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new ProtoParserImpl(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                // throw null raises a NullPointerException for unsupported codes.
                throw null;
        }
    }
}
