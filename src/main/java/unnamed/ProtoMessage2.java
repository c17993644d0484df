/*
 * Message type with one default instance, created and registered with ProtoBase when the class
 * loads. dynamicMethod answers framework requests by code: a byte 1, the schema description, a new
 * instance, a builder or the default instance. New instances start with the shared empty lists for
 * entries and items.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoBase {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private int deviceId;
    private ProtoList entries;
    private ProtoItemList items;
    private int priority;
    private long timestampMillis;
    private int type;

    static {
        DEFAULT_INSTANCE = new ProtoMessage2();
        ProtoBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage2() {
        entries = ProtoLists.EMPTY;
        items = EmptyProtoLists.EMPTY;
    }

    @Override
    public final Object dynamicMethod(final int i, ProtoBase base) {
        // Codes are shifted by one: 1 maps to case 0 and 6 to case 5, while 2 and any code outside
        // 1 to 6 reach the default branch and throw NullPointerException.
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // field descriptors and verifiers for the message schema
                Object[] objects = new Object[]{"", "", FieldTypes.BIT_FIELD, "", SessionProvider.DEVICE_ID, "", SessionProvider.TYPE, "", FieldTypes.ENTRIES, "", EntryProto.class, ""};
                ProtoMessage2 message2 = DEFAULT_INSTANCE;
                return new MessageInfoData(message2, "", objects);
            }
            case 3: {
                return new ProtoMessage2();
            }
            case 4: {
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
