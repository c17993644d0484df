/*
 * Formats one indexed argument as a date or time by rebuilding a %t or %T specifier from the
 * shared options and handing it to String.format with the default locale. The constructor stores
 * the conversion kind and passes the options and index to ArgumentFormatter. formatTo then reads
 * those options back as FormatOptions.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Formats {@link Date}, {@link Calendar} and {@link Long} arguments with a {@code %t} conversion.
 */
public final class DateTimeConversion extends ArgumentFormatter {
  public final DateTimeKind spec;

  public DateTimeConversion(int index, DateTimeKind spec, FormatOptions chunk) {
    super(chunk, index);
    this.spec = spec;
    StringBuilder sb = new StringBuilder("%");
    chunk.appendFlags(sb);
    sb.append(chunk.isUpperCase() ? 'T' : 't').append(spec.conversion);
  }

  public static DateTimeConversion create(int index, DateTimeKind spec, FormatOptions chunk) {
    return new DateTimeConversion(index, spec, chunk);
  }

  @Override
  public final void formatTo(FormatSink sink, Object arg) {
    char conversion = this.spec.conversion;
    FormatOptions tcb = (FormatOptions) this.options;
    StringBuilder sb = sink.builder;
    // Only these three types go to String.format; for conversion 'Y', lowercase and no flags, the
    // specifier built is "%tY".
    if (arg instanceof Date || arg instanceof Calendar || arg instanceof Long) {
      StringBuilder prefix = new StringBuilder("%");
      tcb.appendFlags(prefix);
      prefix.append(tcb.isUpperCase() ? 'T' : 't');
      prefix.append(conversion);
      String effectiveSpec = prefix.toString();
      sb.append(String.format(FormatDefaults.locale, effectiveSpec, arg));
    } else {
      // Arguments of other types are handed to the sink as a mismatch.
      int len = String.valueOf(conversion).length();
      StringBuilder sb2 = new StringBuilder(len + 2);
      sb2.append("").append(conversion);
      FormatSink.appendMismatch(sb, arg, sb2.toString());
    }
  }
}
