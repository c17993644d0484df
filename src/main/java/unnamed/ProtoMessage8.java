/*
 * Message class whose shared default instance is registered with ProtoBase when the class loads;
 * dynamicMethod answers ProtoBase's numbered requests.
 */
package unnamed;

public final class ProtoMessage8 extends ProtoBase {
    private static final ProtoMessage8 DEFAULT_INSTANCE = new ProtoMessage8();
    private int bitField0;
    private String name = "";
    private String value = "";
    private ProtoList items = ProtoArrayList.EMPTY;

    static {
        ProtoBase.registerDefaultInstance(ProtoMessage8.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        // Dispatch is on i - 1: i = 1 gives 1, 3 the message info, 4 a new empty message, 5 a
        // builder and 6 the default instance; i = 2 and any other value reach throw null, which
        // throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ProtoEnumVerifier.INSTANCE});
            case 3:
                return new ProtoMessage8();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
