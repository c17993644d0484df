/*
 * Defines a message type whose shared default instance is registered with ProtoBase when the class
 * loads. Its dispatch method answers numbered requests with a flag byte, a schema descriptor, a
 * fresh instance, a builder or the default instance.
 */
package unnamed;

public final class ConfigMessage3 extends ProtoBase {
    private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();

    private int bitField0;
    private int itemCount;
    private int limit;
    private ProtoList fieldList = ProtoLists.EMPTY_LIST;
    private ProtoList listSnapshot = fieldList;
    private ProtoMap mapList = ProtoMaps.EMPTY;
    private ProtoMap mapSnapshot = mapList;
    private int mode;

    @Override
    public final Object dispatch(int op, ProtoBase arg) {
        // Cases are offset by one, so op 1 reaches case 0 and yields 1, while op 2 finds no case
        // and throws.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfoData(DEFAULT_INSTANCE, "", new Object[]{
                        "", "", "", ModeVerifier.INSTANCE, "", "", "", "", "", EntryVerifier.INSTANCE,
                });
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw new NullPointerException();
        }
    }

    static {
        ProtoBase.registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
    }
}
