/*
 * Message class with one int and one string field; the default instance is built in its field
 * initializer, which runs before the static block registers it.
 */
package unnamed;

public final class LabeledProtoMessage extends ProtoBase {
   private static final LabeledProtoMessage DEFAULT_INSTANCE = new LabeledProtoMessage();
   private int zzb;
   private String zzd = "";

   static {
      ProtoBase.registerDefaultInstance(LabeledProtoMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method, ProtoBase arg) {
      // Same dispatch on method minus 1: 3 gives a new instance, 4 a builder, 5 the shared
      // default, 0 the byte 1 and 2 the layout info.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] info = new Object[]{"", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", info);
         case 3:
            return new LabeledProtoMessage();
         case 4:
            return new LabeledMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
