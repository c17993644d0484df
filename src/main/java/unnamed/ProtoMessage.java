package unnamed;

public final class ProtoMessage extends ErrorDetails {
    private String text = "";
    private PayloadInfo payload;
    private HeaderInfo header;
    private int bitField0;
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    static {
        ErrorDetails.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int which) {
        switch (which - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
