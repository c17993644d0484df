package unnamed;

/**
 * Protobuf-style message with a bit field, a mode and a count. Its default instance is registered
 * with ProtoBase at class load. dispatch answers the runtime's numbered requests for the
 * initialized marker, the schema, new instances, builders and the default.
 */
public final class ProtoRecord extends ProtoBase {

    private static final ProtoRecord DEFAULT_INSTANCE;

    private int bitField0;
    private int mode;
    private int count;

    @Override
    public final Object dispatch(int methodToInvoke, ProtoBase arg1) {
        // Requests are shifted down by one. Only shifted values 0, 2, 3, 4 and 5 return, and
        // anything else ends in throw null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new SchemaInfo(ProtoRecord.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new ProtoRecord();
            }
            case 4: {
                // Builders start from the shared default instance.
                return new ProtoRecordBuilder(ProtoRecord.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoRecord.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }

    static {
        ProtoRecord record0 = new ProtoRecord();
        DEFAULT_INSTANCE = record0;
        ProtoBase.registerDefault(ProtoRecord.class, record0);
    }
}
