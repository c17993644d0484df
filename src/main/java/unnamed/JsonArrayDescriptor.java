/*
 * Describes the JSON array type for kotlinx serialization as a list kind with a single element
 * descriptor shared by every index. Index and element lookups go to a wrapped CollectionDescriptor
 * built from the element serializer.
 */
package unnamed;

import java.util.List;

public final class JsonArrayDescriptor implements TypeDescriptor {
   public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
   public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
   public final CollectionDescriptor descriptor = new CollectionDescriptor(ElementSerializer.INSTANCE.getDescriptor(), 1);

   public String getSerialName() {
      return SERIAL_NAME;
   }

   public KeyRegistry getKind() {
      return DescriptorKinds.LIST;
   }

   public List getAnnotations() {
      return EmptyConfig.EMPTY;
   }

   public int getElementsCount() {
      return 1;
   }

   public String getElementName(int index) {
      // Element names are positions as text, so index 3 is named "3".
      return String.valueOf(index);
   }

   public int getElementIndex(String name) {
      return this.descriptor.getElementIndex(name);
   }

   public List getElementAnnotations(int index) {
      // The wrapped descriptor is called with the index, but its result is ignored and the empty
      // list is returned.
      this.descriptor.getElementAnnotations(index);
      return EmptyConfig.EMPTY;
   }

   public TypeDescriptor getElementDescriptor(int index) {
      return this.descriptor.getElementDescriptor(index);
   }

   public boolean isElementOptional(int index) {
      // The wrapped result is ignored here too, and every element is reported as required.
      this.descriptor.isElementOptional(index);
      return false;
   }

   public boolean isInline() {
      return false;
   }

   public boolean isNullable() {
      return false;
   }
}
