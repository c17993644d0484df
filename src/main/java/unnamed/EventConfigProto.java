/*
 * Message type with one shared default instance, registered with ProtoBase when the class loads.
 * dispatch answers the base class's requests by operation code.
 */
package unnamed;

public final class EventConfigProto extends ProtoBase {

    private static final EventConfigProto DEFAULT_INSTANCE;

    static {
        EventConfigProto eventConfigProto = new EventConfigProto();
        DEFAULT_INSTANCE = eventConfigProto;
        ProtoBase.registerDefaultInstance(EventConfigProto.class, eventConfigProto);
    }

    // Field names are resolved reflectively through the message info strings.
    private int zzb;
    private long zzd;
    private boolean zze;

    @Override
    public final Object dispatch(int i, ProtoBase message) {
        // Codes are shifted by one. 1 returns the initialized marker, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance.
        switch (i-1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new EventConfigProto();
            case 4:
                return new EventConfigProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Code 2 and any unlisted code throw a NullPointerException.
                throw null;
        }
    }

}
