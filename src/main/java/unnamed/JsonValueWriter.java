/*
 * Writes Java values as JSON through android.util.JsonWriter and serves as the context that object
 * and value encoders write into. encodeValue picks a form from the runtime type: null, numbers,
 * Base64 for byte arrays, JSON arrays for other arrays and collections, objects for String-keyed
 * maps, then a registered object encoder, a registered value encoder, enum handling and finally
 * the fallback encoder. Encoders call back into the field and value methods here, so nested values
 * recurse through encodeValue on the same writer.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
   public final JsonWriter writer;
   /**
    * Both encoder maps are looked up by the exact runtime class, so a subclass finds no encoder
    * registered for its parent.
    */
   public final Map objectEncoders;
   public final Map valueEncoders;
   public final ValueEncoder fallbackEncoder;
   /**
    * When true a null field is dropped together with its name; when false it is written as the
    * name followed by JSON null.
    */
   public final boolean ignoreNullValues;
   public final boolean valid = true;

   public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean z) {
      this.writer = new JsonWriter(writer);
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
      this.ignoreNullValues = z;
   }

   @Override
   public final ObjectEncoderContext writeObjectField(FieldKey fieldKey, Object obj) throws IOException {
      String str = fieldKey.name;
      encodeField(obj, str);
      return this;
   }

   @Override
   public final ValueEncoderContext writeString(String str) throws IOException {
      checkActive();
      this.writer.value(str);
      return this;
   }

   @Override
   public final ValueEncoderContext writeBoolean(boolean z) throws IOException {
      checkActive();
      this.writer.value(z);
      return this;
   }

   @Override
   public final ObjectEncoderContext writeBooleanField(FieldKey fieldKey, boolean z) throws IOException {
      String str = fieldKey.name;
      checkActive();
      JsonWriter writer = this.writer;
      writer.name(str);
      checkActive();
      writer.value(z);
      return this;
   }

   @Override
   public final ObjectEncoderContext writeIntField(FieldKey fieldKey, int i) throws IOException {
      String str = fieldKey.name;
      checkActive();
      JsonWriter writer = this.writer;
      writer.name(str);
      checkActive();
      writer.value(i);
      return this;
   }

   @Override
   public final ObjectEncoderContext writeDoubleField(FieldKey fieldKey, double d) throws IOException {
      String str = fieldKey.name;
      checkActive();
      JsonWriter writer = this.writer;
      writer.name(str);
      checkActive();
      writer.value(d);
      return this;
   }

   @Override
   public final ObjectEncoderContext writeLongField(FieldKey fieldKey, long j) throws IOException {
      String str = fieldKey.name;
      checkActive();
      JsonWriter writer = this.writer;
      writer.name(str);
      checkActive();
      writer.value(j);
      return this;
   }

   public final JsonValueWriter encodeValue(Object obj) throws IOException {
      JsonWriter writer = this.writer;
      // Strings and Booleans have no built-in branch below; they are written only by an encoder
      // registered for their class, otherwise they reach the fallback wrapped in an object.
      if (obj == null) {
         writer.nullValue();
         return this;
      } else if (obj instanceof Number) {
         writer.value((Number) obj);
         return this;
      } else if (obj.getClass().isArray()) {
         if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            checkActive();
            // Flag 2 is Base64.NO_WRAP, so the result has no line breaks; bytes 1, 2, 3 become
            // "AQID".
            writer.value(Base64.encodeToString(bytes, 2));
            return this;
         } else {
            writer.beginArray();
            if (obj instanceof int[]) {
               for (int i : (int[]) obj) {
                  writer.value(i);
               }
            } else if (obj instanceof long[]) {
               for (long j : (long[]) obj) {
                  checkActive();
                  writer.value(j);
               }
            } else if (obj instanceof double[]) {
               for (double d : (double[]) obj) {
                  writer.value(d);
               }
            } else if (obj instanceof boolean[]) {
               for (boolean z : (boolean[]) obj) {
                  writer.value(z);
               }
            } else if (obj instanceof Number[]) {
               // Boxed number arrays recurse so null elements become JSON null, e.g. Integer[]{1,
               // null} gives [1,null].
               for (Object next : (Number[]) obj) {
                  encodeValue(next);
               }
            } else {
               for (Object next2 : (Object[]) obj) {
                  encodeValue(next2);
               }
            }
            writer.endArray();
            return this;
         }
      } else if (obj instanceof Collection) {
         Collection<Object> collection = (Collection) obj;
         writer.beginArray();
         for (Object next3 : collection) {
            encodeValue(next3);
         }
         writer.endArray();
         return this;
      } else {
         if (obj instanceof Map) {
            Map map = (Map) obj;
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
               Object key = entry.getKey();
               try {
                  // Map values go through encodeField, so with ignoreNullValues set a map {a=null}
                  // is written as {}.
                  encodeField(entry.getValue(), (String) key);
               } catch (ClassCastException e) {
                  // A non-String key fails the cast and is rethrown as EncodingException naming
                  // the key and its class.
                  throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
               }
            }
            writer.endObject();
            return this;
         }
         ObjectEncoder objectEncoder = (ValueEncoder) this.objectEncoders.get(obj.getClass());
         if (objectEncoder != null) {
            writer.beginObject();
            // An object encoder writes fields only; the surrounding braces come from here.
            objectEncoder.a(obj, this);
            writer.endObject();
            return this;
         }
         ObjectEncoder objectEncoder2 = (ValueEncoder2) this.valueEncoders.get(obj.getClass());
         if (objectEncoder2 != null) {
            // A value encoder writes one bare value with no surrounding object.
            objectEncoder2.a(obj, this);
            return this;
         }
         if (!(obj instanceof Enum)) {
            writer.beginObject();
            // Any other non-enum type falls to the fallback encoder inside its own braces.
            this.fallbackEncoder.a(obj, this);
            writer.endObject();
            return this;
         } else if (obj instanceof NumberedEnum) {
            // Enums implementing NumberedEnum are written as their number; other enums as their
            // constant name, e.g. RED.
            int number = ((NumberedEnum) obj).getNumber();
            checkActive();
            writer.value((long) number);
            return this;
         } else {
            String name = ((Enum) obj).name();
            checkActive();
            writer.value(name);
            return this;
         }
      }
   }

   public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
      // With ignoreNullValues a null value writes nothing, not even the name; otherwise the name
      // is followed by JSON null.
      boolean z = this.ignoreNullValues;
      JsonWriter writer = this.writer;
      if (z) {
         if (obj == null) {
            return this;
         }
         checkActive();
         writer.name(str);
         encodeValue(obj);
         return this;
      }
      checkActive();
      writer.name(str);
      if (obj == null) {
         writer.nullValue();
         return this;
      }
      encodeValue(obj);
      return this;
   }

   public final void checkActive() {
      if (this.valid) {
         return;
      }
      Assertions.m("Parent context used since this context was created. Cannot use this context anymore.");
   }
}
