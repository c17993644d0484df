/*
 * Encoder configuration with two maps keyed by class, one for object encoders and one for value
 * encoders. Registering a type in one map removes it from the other, so each class has at most one
 * encoder.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements EncoderConfig {
   public static final FallbackEncoder DEFAULT_FALLBACK = new FallbackEncoder(0);
   public static final ValueEncoder STRING_ENCODER = new ValueEncoder(0);
   public static final ValueEncoder BOOLEAN_ENCODER = new ValueEncoder(1);
   public static final DateEncoder DATE_ENCODER = new DateEncoder();
   public final HashMap objectEncoders = new HashMap<Class<?>, Object>();
   public final HashMap valueEncoders = new HashMap<Class<?>, Object>();
   public final FallbackEncoder fallbackEncoder = TypeAdapterRegistry.DEFAULT_FALLBACK;
   public boolean ignoreNullValues = false;

   /**
    * Defaults: String, Boolean and Date get value encoders, and the removals keep the two maps
    * disjoint.
    */
   public TypeAdapterRegistry() {
      this.valueEncoders.put(String.class, STRING_ENCODER);
      this.objectEncoders.remove(String.class);
      this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
      this.objectEncoders.remove(Boolean.class);
      this.valueEncoders.put(Date.class, DATE_ENCODER);
      this.objectEncoders.remove(Date.class);
   }

   /**
    * A later registration for the same class replaces the earlier one and removes the class from
    * the value map. Example: registering String here drops the default string value encoder.
    * Returns this for chaining.
    */
   public final EncoderConfig registerEncoder(Class type, ObjectEncoder serializer) {
      this.objectEncoders.put(type, serializer);
      this.valueEncoders.remove(type);
      return this;
   }
}
