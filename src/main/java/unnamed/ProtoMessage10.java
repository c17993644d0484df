/*
 * A protobuf-lite message whose one shared default instance is built and registered when the class
 * loads.
 */
package unnamed;

public final class ProtoMessage10 extends ProtoLiteBase {
   private static final ProtoMessage10 defaultInstance;
   private FieldMap fieldValues;
   private SubMessageType subMessage;
   private int bits;

   static {
      ProtoMessage10 instance = new ProtoMessage10();
      defaultInstance = instance;
      ProtoLiteBase.registerDefaultInstance(ProtoMessage10.class, instance);
   }

   /**
    * Maps opCode minus one to a result. Opcode 1 gives the byte 1, 3 gives schema info over the
    * default instance, 4 a new message, 5 a MessageWrapper around the default, and 6 the default
    * itself. Opcode 2 and any other value reach throw null, which throws NullPointerException.
    */
   @Override
   public final Object newMessage(int opCode) {
      switch(opCode - 1) {
      case 0:
         return Byte.valueOf((byte)1);
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         ProtoMessage10 instance = defaultInstance;
         String info = "";
         return new MessageSchemaInfo(instance, info, objects);
      case 3:
         return new ProtoMessage10();
      case 4:
         return new MessageWrapper(defaultInstance);
      case 5:
         return defaultInstance;
      }
   }
}
