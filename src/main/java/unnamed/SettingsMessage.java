/*
 * Defines a message of five integer settings. Its setters record each field's presence in a bit
 * field, and builders come from newBuilder through the registered default instance.
 */
package unnamed;

public final class SettingsMessage extends ProtoBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private int depth;
    private int height;
    private int mode;
    private int offset;
    private int width;

    static {
        SettingsMessage litMessage = new SettingsMessage();
        DEFAULT_INSTANCE = litMessage;
        ProtoBase.registerDefaultInstance(SettingsMessage.class, litMessage);
    }

    public static LiteMessageWrapper newBuilder() {
        return (LiteMessageWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase instance) {
        // As in the other messages, i - 1 values of 0, 2, 3, 4 and 5 give the initialized flag,
        // the layout, a new message, a builder and the default instance; other values throw
        // NullPointerException.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new FieldLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ModeValues.verifier, "", "", "", ""});
        }
        if (i2 == 3) {
            return new SettingsMessage();
        }
        if (i2 == 4) {
            return new LiteMessageWrapper(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }

    public final void setWidth(int i) {
        // Presence bits are 1 for mode, 2 for width, 4 for height, 8 for depth and 16 for offset,
        // so setting width then depth leaves 10.
        this.bitField |= 2;
        this.width = i;
    }

    public final void setHeight(int i) {
        this.bitField |= 4;
        this.height = i;
    }

    public final void setDepth(int i) {
        this.bitField |= 8;
        this.depth = i;
    }

    public final void setOffset(int i) {
        this.bitField |= 16;
        this.offset = i;
    }

    public final void setMode(int i) {
        this.bitField |= 1;
        // Stores one less than the argument, so setMode(3) keeps 2.
        this.mode = i - 1;
    }
}
