/*
 * Message type whose dynamicMethod maps a one-based selector to a flag byte, schema info, a fresh
 * instance, a default-instance provider or the shared default. The static block creates that
 * default and registers it with the parent.
 */
package unnamed;

public final class CompositeMessage extends ErrorDetails {
    private static final CompositeMessage DEFAULT_INSTANCE;
    private int flags_;
    private FieldInfoList info_;
    private FieldValue value_;

    @Override
    public final Object dynamicMethod(int i) {
        // The selector is shifted to zero-based, so i = 4 gives ordinal 3 and a new empty
        // instance; ordinal 1 has no branch.
        int iOrdinal = i - 1;
        if (iOrdinal == 0) {
            return (byte) 1;
        }
        if (iOrdinal == 2) {
            return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (iOrdinal == 3) {
            return new CompositeMessage();
        }
        if (iOrdinal == 4) {
            return new DefaultInstanceProvider(DEFAULT_INSTANCE);
        }
        if (iOrdinal == 5) {
            return DEFAULT_INSTANCE;
        }
        // Unhandled selectors throw a NullPointerException.
        throw null;
    }

    static {
        CompositeMessage instance = new CompositeMessage();
        DEFAULT_INSTANCE = instance;
        ErrorDetails.registerDefaultInstance(CompositeMessage.class, instance);
    }

}
