package unnamed;

public final class ProtobufMessage2 extends ProtoLiteBase {
    private static final ProtobufMessage2 DEFAULT_INSTANCE;

    static {
        ProtobufMessage2 protobufMessage2 = new ProtobufMessage2();
        DEFAULT_INSTANCE = protobufMessage2;
        ProtoLiteBase.registerDefaultInstance(ProtobufMessage2.class, protobufMessage2);
    }

    @Override // unnamed.ProtoLiteBase
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new ProtoRawMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
        }
        if (i2 == 3) {
            return new ProtobufMessage2();
        }
        if (i2 != 4) {
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return new DefaultInstanceProvider(DEFAULT_INSTANCE);
    }
}
