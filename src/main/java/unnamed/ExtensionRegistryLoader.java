package unnamed;

public abstract class ExtensionRegistryLoader {
   /**
    * Resolved once during class initialization. Readers must handle null.
    */
   public static final Class extensionRegistryClass;

   static {
      Class clazz = null;
      try {
         clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
      } catch (ClassNotFoundException e) {
         // the registry is optional; leave it null when absent
      }
      extensionRegistryClass = clazz;
   }
}
