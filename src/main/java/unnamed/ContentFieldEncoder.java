/*
 * Encodes a value by adding its content under the key "content" to the encoder context; the value
 * must be a Content and the context an ObjectEncoderContext.
 */
package unnamed;

import java.io.IOException;

public final class ContentFieldEncoder implements ValueEncoder {
   public static final ContentFieldEncoder INSTANCE = new ContentFieldEncoder();
   public static final FieldKey CONTENT_KEY = FieldKey.of("content");

   @Override
   public final void encode(Object value, Object context) throws IOException {
      ((ObjectEncoderContext)context).add(CONTENT_KEY, ((Content)((ContentHolder)value)).content);
   }
}
