/*
 * A message type on ProtoLiteBase with two int fields and a ProtoSettings field. dispatchMethod
 * answers numbered runtime requests with an initialization byte, field layout, a fresh instance, a
 * default-instance provider or the shared default instance. The static block creates and registers
 * that default instance when the class loads.
 */
package unnamed;

public final class ProtoRecord3 extends ProtoLiteBase {
    private static final ProtoRecord3 DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private ProtoSettings zzf;

    static {
        ProtoRecord3 protoRecord3 = new ProtoRecord3();
        DEFAULT_INSTANCE = protoRecord3;
        ProtoLiteBase.registerDefaultInstance(ProtoRecord3.class, protoRecord3);
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // The number 2, and any number outside 1 to 6, throws a NullPointerException
                // through throw null.
                throw null;
            case 2:
                return new s1b(DEFAULT_INSTANCE, "", new Object[]{"", "", EqualityPolicy.VERIFIER, ""});
            case 3:
                return new ProtoRecord3();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
