/*
 * Defines a protobuf-lite style message with no declared fields. It answers the runtime's dispatch
 * codes with its shared default instance, schema info, new instances or builders.
 */
package unnamed;

public final class ProtoMessage7 extends ProtoBase {
    private static final ProtoMessage7 DEFAULT_INSTANCE;
    private ProtoList unknownFields = ProtoArrayList.EMPTY;

    static {
        ProtoMessage7 defaultInstance = new ProtoMessage7();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering the default instance under its class lets class-based lookups find it once
        // the class is initialised.
        ProtoBase.registerDefaultInstance(ProtoMessage7.class, defaultInstance);
    }

    @Override // unnamed.ProtoBase
    public final Object dispatch(int i, ProtoBase protoBase) {
        // Subtracting 1 maps codes 1 to 6 onto cases 0 to 5. Code 1 reports initialised (1). Code
        // 2 and any unknown code hit throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", SyncStateMessage.class});
            case 3:
                return new ProtoMessage7();
            case 4:
                return new ProtoMessage7Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
