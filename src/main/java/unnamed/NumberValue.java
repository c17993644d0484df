/*
 * Number value for an evaluator that wraps a Double and derives its string, boolean and equality
 * behavior from it; null becomes NaN. String conversion normalizes the value through BigDecimal,
 * formats it, and uses plain notation for exponents from -6 to 20. toString is the only name
 * callMethod accepts, and copyValue wraps the same Double again.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class NumberValue implements EvalValue {
   public final Double value;

   /**
    * Null is stored as NaN so every other method can unbox without a null check.
    */
   public NumberValue(Double value) {
      if (value == null) {
         this.value = Double.NaN;
      } else {
         this.value = value;
      }
   }

   @Override
   public final String stringValue() {
      Double value = this.value;
      // NaN and the infinities are handled before BigDecimal, which cannot represent them.
      if (Double.isNaN(value.doubleValue())) {
         return "";
      }
      if (Double.isInfinite(value.doubleValue())) {
         if (value > 0.0) {
            return "Infinity";
         }
         return "-Infinity";
      }
      BigDecimal decimal = BigDecimal.valueOf(value.doubleValue());
      BigDecimal normalized;
      // Zero of either sign becomes a fresh scale-0 zero; other values drop trailing zeros.
      // Example: 12.50 becomes 12.5 with scale 1.
      if (decimal.signum() == 0) {
         normalized = new BigDecimal(BigInteger.ZERO, 0);
      } else {
         normalized = decimal.stripTrailingZeros();
      }
      DecimalFormat format = new DecimalFormat("");
      format.setRoundingMode(RoundingMode.HALF_UP);
      int precision;
      // Minimum fraction digits are the digit count minus one when there is a fractional part,
      // otherwise the scale minus one. Example: 12.5 has scale 1 and precision 3, giving 2. 1200.0
      // strips to scale -2, giving -3, which DecimalFormat treats as 0.
      if (normalized.scale() > 0) {
         precision = normalized.precision();
      } else {
         precision = normalized.scale();
      }
      precision--;
      format.setMinimumFractionDigits(precision);
      String formatted = format.format(normalized);
      int exponentIndex = formatted.indexOf("");
      if (exponentIndex > 0) {
         exponentIndex++;
         int exponent = Integer.parseInt(formatted.substring(exponentIndex));
         // small exponents are written out in plain notation
         if (exponent < 0 && exponent > -7 || exponent >= 0 && exponent < 21) {
            return normalized.toPlainString();
         }
         return formatted.replace("", "").replace("", "");
      }
      return formatted;
   }

   @Override
   public final Iterator keyIterator() {
      return null;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof NumberValue)) {
         return false;
      } else {
         NumberValue other = (NumberValue)o;
         // Double.equals compares bits, so NaN equals NaN while 0.0 and -0.0 differ, which matches
         // hashCode.
         return this.value.equals(other.value);
      }
   }

   @Override
   public final Boolean booleanValue() {
      Double value = this.value;
      // NaN and both zeros are false, since -0.0 == 0.0 holds for primitives.
      return !Double.isNaN(value) && value != 0.0;
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final EvalValue callMethod(String name, HttpClient context, ArrayList args) {
      // Any name but toString is rejected with a message built from this value's string form and
      // the name.
      if (!"toString".equals(name)) {
         StringBuilder builder = new StringBuilder();
         builder.append(this.stringValue());
         builder.append(".");
         builder.append(name);
         builder.append(" is not a function.");
         throw new IllegalArgumentException(builder.toString());
      } else {
         return new StringValue(this.stringValue());
      }
   }

   @Override
   public final Double numberValue() {
      return this.value;
   }

   @Override
   public final EvalValue copyValue() {
      return new NumberValue(this.value);
   }

   @Override
   public final String toString() {
      return this.stringValue();
   }
}
