/*
 * Message type whose shared default instance is registered with ErrorDetails at class load;
 * dynamicMethod answers requests by number.
 */
package unnamed;

public final class RecordMessage extends ErrorDetails {
   private static final RecordMessage DEFAULT_INSTANCE;
   private int count;
   private ConfigMessage config;
   private OptionsMessage options;
   private int version;

   static {
      RecordMessage instance = new RecordMessage();
      DEFAULT_INSTANCE = instance;
      ErrorDetails.registerDefault(RecordMessage.class, instance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Numbers are shifted by one: 1 returns byte 1, 2 and unknown values throw
      // NullPointerException via throw null, 3 builds an s1b over the default instance, 4 a new
      // instance, 5 a provider, 6 the default.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[]{"", "", FieldVerifiers.DEFAULT, "", ""};
            return new s1b(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new RecordMessage();
         case 4:
            return new DefaultInstanceProvider(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
