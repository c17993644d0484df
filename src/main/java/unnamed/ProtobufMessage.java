/*
 * Message type with three private int fields that registers its shared default instance when the
 * class loads. dynamicMethod returns a different object depending on i - 1.
 */
package unnamed;

public final class ProtobufMessage extends ProtoBase {
  private static final ProtobufMessage DEFAULT_INSTANCE = new ProtobufMessage();
  private int count_;
  private int flags_;
  private int size_;

  static {
    ProtoBase.registerDefaultInstance(ProtobufMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int i, ProtoBase builder) {
    // After the shift by one, codes 1, 3, 4, 5 and 6 are handled. Any other code goes to default,
    // where throwing null raises a NullPointerException.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 5:
        return DEFAULT_INSTANCE;
      case 3:
        return new ProtobufMessage();
      case 2:
        // Describes the message against the default instance, with two entries checked by
        // ProtoEnumVerifier.
        return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
          "", "", ProtoEnumVerifier.INSTANCE, "", ProtoEnumVerifier.INSTANCE
        });
      case 4:
        return new ProtoBuilder(DEFAULT_INSTANCE);
      default:
        throw null;
    }
  }
}
