/*
 * A message type whose class initializer creates one default instance and registers it with
 * ErrorDetails before any other use. Its single field starts as tya.e, and dispatch answers
 * lookups by an operation code.
 */
package unnamed;

public final class ProtoMessageLite
extends ErrorDetails {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private yya fields;

    static {
        ProtoMessageLite protoMessageLite;
        DEFAULT_INSTANCE = protoMessageLite = new ProtoMessageLite();
        ErrorDetails.k(ProtoMessageLite.class, protoMessageLite);
    }

    public ProtoMessageLite() {
        this.fields = tya.e;
    }

    @Override
    public final Object dispatch(int n10) {
        // Codes are 1-based: 1 returns the byte 1, 3 builds an s1b from the default instance, 4 a
        // new instance, 5 a ProtoDefaultWrapper and 6 the default instance; 2 or any other code
        // reaches throw null, a NullPointerException.
        switch (n10 - 1) {
            default: {
                throw null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessageLite();
            }
            case 2: {
                Object[] objectArray = new Object[]{"", DefaultTaskBase.i};
                ProtoMessageLite protoMessageLite = DEFAULT_INSTANCE;
                return new s1b(protoMessageLite, "", objectArray);
            }
            case 0: 
        }
        return (byte) 1;
    }
}
