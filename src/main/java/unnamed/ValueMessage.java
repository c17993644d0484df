/*
 * Message class with a bit mask and three sub-objects. Its single default instance is created and
 * registered with ErrorDetails when the class loads, and dispatch answers numbered requests about
 * the type.
 */
package unnamed;

public final class ValueMessage extends ErrorDetails {
    private static final ValueMessage DEFAULT_INSTANCE;

    static {

        ValueMessage protostring = new ValueMessage();
        DEFAULT_INSTANCE = protostring;
        ErrorDetails.registerDefaultInstance(ValueMessage.class, protostring);
    }

    private int bits;
    private ValueMetadata metadata;
    private ValuePayload payload;
    private ValueExtras extras;

    /**
     * Switches on i - 1. For i = 1 it returns the byte 1, for 3 a RawMessageInfo built on the
     * default instance, for 4 a new empty message, for 5 a ProtoDefaultWrapper around the default
     * instance and for 6 the default instance itself. Any other value, including 2, reaches throw
     * null and fails with NullPointerException.
     */
    @Override
    public final Object dispatch(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object objects[] = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ValueMessage();
            case 4:
                return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
