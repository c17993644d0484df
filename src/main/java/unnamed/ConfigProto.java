/*
 * Protocol-buffer lite style message holding mode, level, count and boolean settings, reached
 * through one dispatch method keyed by an operation number. A shared default instance is created
 * once and registered in the static block. dispatch returns that instance, a new one, a builder
 * over it, or its schema info.
 */
package unnamed;

public final class ConfigProto extends ProtoBase {
   private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
   private int bitField0;
   private int minimum;
   private int mode;
   private boolean enabled;
   private boolean grouped;
   private int level;
   private int count;
   private boolean locked;

   @Override
   public final Object dispatch(int i, ProtoBase protoBase) {
      // Operation numbers start at 1, so shifting by one makes 1 the first case.
      int method = i - 1;
      switch(method) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            throw null;
         case 2:
            // Field entries for the schema; the two enum verifiers at positions 3 and 7 check the
            // values accepted for mode and level.
            Object[] objects = new Object[]{"", "", "", EnumVerifiers.modeVerifier, "", "", "", EnumVerifiers.levelVerifier, "", ""};
            ConfigProto defaultInstance = ConfigProto.DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", objects);
         case 3:
            return new ConfigProto();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   static {
      ProtoBase.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
   }
}
