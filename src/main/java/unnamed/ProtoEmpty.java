/*
 * Field-less message type that registers one shared default instance with ErrorDetails at class
 * load, which dispatch then returns directly or wraps.
 */
package unnamed;

public final class ProtoEmpty extends ErrorDetails {
    private static final ProtoEmpty DEFAULT_INSTANCE;

    static {
        ProtoEmpty defaultInstance = new ProtoEmpty();
        DEFAULT_INSTANCE = defaultInstance;
        ErrorDetails.registerDefault(ProtoEmpty.class, defaultInstance);
    }

    // 0: initialized flag, 2: schema info, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dispatch(int method) {
        // The request number is shifted down by one before the switch. For example, request 6
        // lands in case 5 and returns DEFAULT_INSTANCE. Any request without a case throws a
        // NullPointerException through throw null.
        switch(method - 1) {
            case 2:
                // The schema info carries empty strings and no extra objects, matching a message
                // with no fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoEmpty();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 0:
                return (byte)1;
            default:
                throw null;
        }
    }
}
