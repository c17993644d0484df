/*
 * Message class with four int fields whose per-operation behavior is chosen by dynamicMethod; a
 * single default instance is created and registered when the class loads.
 */
package unnamed;

public final class FourFieldMessage extends ProtoBase {
   private static final FourFieldMessage DEFAULT_INSTANCE;
   private int zzb;
   private int zzd;
   private int zze;
   private int zzf;

   static {
      FourFieldMessage instance = new FourFieldMessage();
      DEFAULT_INSTANCE = instance;
      ProtoBase.registerDefaultInstance(FourFieldMessage.class, instance);
   }

   @Override
   public final Object dynamicMethod(int method, ProtoBase arg) {
      // Dispatches on method minus 1: 0 returns byte 1, 2 the layout info, 3 a fresh instance, 4 a
      // builder over the default, 5 the default itself. Example: method 4 maps to case 3 and
      // yields a new empty message.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] info = new Object[]{"", "", "", SessionProvider.ENUM_VERIFIER, ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", info);
         case 3:
            return new FourFieldMessage();
         case 4:
            return new FourFieldMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
