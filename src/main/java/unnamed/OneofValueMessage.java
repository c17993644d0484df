/*
 * Protocol-message class holding a label string and at most one value among long, boolean, double,
 * string and bytes, with valueCase recording which one. Setters overwrite oneofValue and set
 * valueCase. Each getter returns the stored value only when valueCase matches, and a default
 * otherwise. A static default instance is registered at class load. That instance backs the
 * builder, the schema info and a lazily created parser, all reached through dynamicMethod.
 */
package unnamed;

public final class OneofValueMessage extends TypeToken2 {
    private static final OneofValueMessage DEFAULT_INSTANCE;
    private static volatile MessageParser defaultParser;
    private int bitField;
    private Object oneofValue;
    /**
     * 0 means no value is set; 2 to 6 stand for long, boolean, double, string and bytes, as the
     * setters assign them.
     */
    private int valueCase = 0;
    private String label = "";

    static {
        OneofValueMessage messageObj = new OneofValueMessage();
        DEFAULT_INSTANCE = messageObj;
        TypeToken2.registerDefaultInstance(OneofValueMessage.class, messageObj);
    }

    public static NullSafeAdapter newBuilder() {
        return (NullSafeAdapter) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setLongValue(long value) {
        this.valueCase = 2;
        this.oneofValue = Long.valueOf(value);
    }

    public final void setBoolValue(boolean value) {
        this.valueCase = 3;
        this.oneofValue = Boolean.valueOf(value);
    }

    public final void setDoubleValue(double value) {
        this.valueCase = 4;
        this.oneofValue = Double.valueOf(value);
    }

    public final void setStringValue(String value) {
        // getClass() acts as a null check: a null value throws NullPointerException before any
        // field changes.
        value.getClass();
        this.valueCase = 5;
        this.oneofValue = value;
    }

    public final void setBytesValue(ImmutableBytes value) {
        value.getClass();
        this.valueCase = 6;
        this.oneofValue = value;
    }

    public final int getValueCase() {
        int i = this.valueCase;
        if (i == 0) {
            return 6;
        }
        // Maps the stored case to an ordinal: 2 to 6 become 1 to 5 in order, 0 (unset) becomes 6,
        // and any other number becomes 0. For example, a string value (case 5) fails the first
        // three tests and yields 4.
        return i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? 0 : 5 : 4 : 3 : 2 : 1;
    }

    @Override
    public final Object dynamicMethod(int method) {
        MessageParser parser;
        // Switches on method - 1; any number outside 1 and 3 to 7 reaches default, where throw
        // null raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                OneofValueMessage oneofValueMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(oneofValueMessage, "", objects);
            case 3:
                return new OneofValueMessage();
            case 4:
                return new NullSafeAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field lets the unlocked read see a fully
                // built parser, and the second read under the lock keeps two threads from each
                // creating one.
                parser = defaultParser;
                if (parser == null) {
                    synchronized (OneofValueMessage.class) {
                        parser = defaultParser;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            defaultParser = parser;
                        }
                    }
                }
                break;
            default:
                throw null;
        }
        return parser;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getLongValue() {
        if (this.valueCase == 2) {
            return ((Long) this.oneofValue).longValue();
        }
        return 0L;
    }

    public final boolean getBoolValue() {
        if (this.valueCase == 3) {
            return ((Boolean) this.oneofValue).booleanValue();
        }
        return false;
    }

    public final double getDoubleValue() {
        if (this.valueCase == 4) {
            return ((Double) this.oneofValue).doubleValue();
        }
        return 0.0d;
    }

    public final String getStringValue() {
        if (this.valueCase == 5) {
            return (String) this.oneofValue;
        }
        return "";
    }

    public final ImmutableBytes getBytesValue() {
        if (this.valueCase == 6) {
            return (ImmutableBytes) this.oneofValue;
        }
        return ImmutableBytes.EMPTY;
    }

    public final void setLabel(String value) {
        value.getClass();
        // Bit 0 of bitField records that a label was set; the other setters touch no bits.
        this.bitField |= 1;
        this.label = value;
    }
}
