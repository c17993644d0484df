/*
 * Message type with two int fields whose dynamicMethod answers requests by code. It returns the
 * byte 1, a ProtoSchema for the fields, a new instance, a builder, or the shared default.
 */
package unnamed;

public final class ProtoMessage3 extends ErrorDetails {

  private static final ProtoMessage3 DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ProtoMessage3();
    ErrorDetails.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
  }

  private int count_;
  private int status_;

  @Override
  public final Object dynamicMethod(int value) {
    // Codes are shifted down by one, so code 1 gives the byte and codes 3 to 6 give the others.
    // Code 2 and any other code throw NullPointerException.
    switch (value - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objectArray = new Object[]{
            "", "", SessionProvider.VALUE_VERIFIER
        };
        ProtoMessage3 protoBufType = DEFAULT_INSTANCE;
        String schema = "";
        return new ProtoSchema(protoBufType, schema, objectArray);
      case 3:
        return new ProtoMessage3();
      case 4:
        return new ProtoBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
