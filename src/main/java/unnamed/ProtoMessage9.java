/*
 * A message type with seven int fields and two string fields, whose default instance is created
 * and registered when the class loads. dynamicMethod answers requests by mode: 1 returns byte 1, 3
 * returns the message info, 4 a new instance, 5 a DefaultInstanceProvider over the default, and 6
 * the default itself. Any other mode, 2 included, throws.
 */
package unnamed;

public final class ProtoMessage9 extends ErrorDetails {
    private static final ProtoMessage9 DEFAULT_INSTANCE; static { ProtoMessage9 instance; instance = new ProtoMessage9(); DEFAULT_INSTANCE = instance; ErrorDetails.registerDefaultInstance(ProtoMessage9.class, instance); }
    private int count;
    private int kind;
    private int limit;
    private int offset;
    private int status;
    private int total;
    private int version;

    private String name = "";
    private String description = "";

    @Override
    public final Object dynamicMethod(int mode) {
        // Cases are keyed by mode minus one, so mode 3 reaches case 2.
        switch (mode - 1) {
            case 0:
                byte b = 1;
                return Byte.valueOf(b);
            case 2:
                Object[] info = { "", "", KindVerifier.INSTANCE, "", "", "", "", StatusVerifier.INSTANCE, "", "", TotalVerifier.INSTANCE, "", VersionVerifier.INSTANCE };
                RawMessageInfo messageInfo = new RawMessageInfo(DEFAULT_INSTANCE, "", info);
                return messageInfo;
            case 3:
                return new ProtoMessage9();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        // throw null raises a NullPointerException for every unsupported mode.
        throw null;
    }
}
