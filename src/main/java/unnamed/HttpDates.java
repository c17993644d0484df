/*
 * Static helpers: parseHttpDate reads RFC 1123 date text into a ZonedDateTime and throws
 * DateTimeParseException on other formats, and toColor builds black with the given float alpha.
 */
package unnamed;

import android.graphics.Color;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public abstract class HttpDates {
   public static final void initDateFormatter() {
      DateTimeFormatter formatter = DateTimeFormatter.RFC_1123_DATE_TIME;
   }

   public static final int toColor(float alpha) {
      return Color.argb(alpha, 0.0F, 0.0F, 0.0F);
   }

   public static final ZonedDateTime parseHttpDate(String text) {
      return ZonedDateTime.parse((CharSequence)text, DateTimeFormatter.RFC_1123_DATE_TIME);
   }
}
