/*
 * A message type whose only behaviour is dispatchMethod, which answers requests by operation index
 * with an initialization status, a schema, a new instance, a builder or the shared default
 * instance. The default instance is created and registered with ProtoBase when the class loads,
 * and the schema and builder are built from it.
 */
package unnamed;

public final class ProtoRecord2 extends ProtoBase {
    private final static ProtoRecord2 defaultInstance;

    static {
        ProtoRecord2 instance = new ProtoRecord2();
        defaultInstance = instance;
        ProtoBase.registerDefault(ProtoRecord2.class, instance);
    }

    private int zzb;
    private LoadTask zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private long zzi;
    private ProtoList zzj = ProtoArrayList.EMPTY;

    @Override
    public final Object dispatchMethod(int methodToInvoke, ProtoBase methodParam) {

        // The index selects the requested message operation
        int step = methodToInvoke - 1;
        // Index 1 gives byte 1, 3 the schema, 4 a fresh instance, 5 a builder and 6 the default;
        // for example 4 maps to step 3 and a new ProtoRecord2. Index 2 and any other value reach
        // the final throw.
        switch (step) {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2:
                Object[] propertiesArray = {"", "", "", TypeVerifiers.VERIFIER, "", ReasonVerifiers.VERIFIER, "", StateVerifiers.STATE_VERIFIER, "", StateVerifiers.MODE_VERIFIER, "", "", LoadTask.class};

                return new RawMessageSchema(defaultInstance, "", propertiesArray);
            case 3:
                return new ProtoRecord2();
            case 4:
                return new ProtoRecord2Builder(defaultInstance);
            case 5:
                return defaultInstance;
        }
        throw null;
    }
}
