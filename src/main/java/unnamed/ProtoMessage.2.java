package unnamed;

public final class ProtoMessage extends ProtoLiteBase {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField;
    private ByteBlock unknownFields = ByteBlock.EMPTY;
    private String fieldOne = "";
    private String fieldTwo = "";
    private String fieldThree = "";

    static {
        ProtoLiteBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", "", "", ValueCheck.INSTANCE};
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                return new ProtoRawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
