/*
 * Wraps a single non-null Boolean, Number or String and converts it on demand. Numeric getters use
 * the Number directly or parse the string form, and getAsString renders any of the three types.
 * Equality depends on the kind of number. Two integral values compare by long, or by BigInteger
 * when either is one. Two BigDecimals compare with compareTo, other number pairs compare by double
 * with NaN equal to NaN, and anything else uses the wrapped value's own equals. hashCode follows
 * the same integral versus floating split.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends GsonElement {
    /**
     * Always a Boolean, Number or String, because each constructor accepts only one of those types
     * and rejects null.
     */
    public final java.io.Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count. Double, Float, BigDecimal and numeric
     * strings such as "5" all give false.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        java.io.Serializable serializable = jsonPrimitive.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final GsonElement getAsJsonPrimitive() {
        return this;
    }

    @Override
    public final boolean getAsBoolean() {
        java.io.Serializable serializable = this.value;
        // A non-Boolean is parsed from its string form, so only text equal to "true", ignoring
        // case, gives true; a Number 1 gives false.
        return serializable instanceof Boolean ? ((Boolean) serializable).booleanValue() : Boolean.parseBoolean(getAsString());
    }

    @Override
    public final double getAsDouble() {
        // A Boolean reaches Double.parseDouble as "true" or "false" and throws
        // NumberFormatException.
        return this.value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override
    public final float getAsFloat() {
        return this.value instanceof Number ? getAsNumber().floatValue() : Float.parseFloat(getAsString());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, so a subclass instance never compares equal here.
        if (obj != null && JsonPrimitive.class == obj.getClass()) {
            JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
            java.io.Serializable serializable = this.value;
            java.io.Serializable serializable2 = jsonPrimitive.value;
            // Example: Integer 1 and Long 1 are both integral and neither is a BigInteger, so
            // their long values 1 and 1 match and the result is true.
            if (isIntegral(this) && isIntegral(jsonPrimitive)) {
                if (!(serializable instanceof BigInteger) && !(serializable2 instanceof BigInteger)) {
                    if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
                        z = true;
                    }
                } else {
                    if (getAsBigInteger().equals(jsonPrimitive.getAsBigInteger())) {
                        z = true;
                    }
                }
                return z;
            } else if ((serializable instanceof Number) && (serializable2 instanceof Number)) {
                // compareTo is used instead of equals, so 1.0 and 1.00 are equal despite their
                // different scales.
                if ((serializable instanceof BigDecimal) && (serializable2 instanceof BigDecimal)) {
                    if ((serializable instanceof BigDecimal ? (BigDecimal) serializable : DefaultDispatchers.parseBigDecimal(getAsString())).compareTo(serializable2 instanceof BigDecimal ? (BigDecimal) serializable2 : DefaultDispatchers.parseBigDecimal(jsonPrimitive.getAsString())) == 0) {
                        z = true;
                    }
                    return z;
                } else {
                    // Example: Integer 1 and Double 1.0 are not both integral, so both become 1.0
                    // here and compare equal.
                    double asDouble = getAsDouble();
                    double asDouble2 = jsonPrimitive.getAsDouble();
                    if (asDouble != asDouble2) {
                        // NaN is unequal to itself under !=, so this check is what makes two NaN
                        // values equal.
                        if (Double.isNaN(asDouble) && Double.isNaN(asDouble2)) {
                            z = true;
                        }
                        return z;
                    }
                    return true;
                }
            } else {
                // Covers strings, booleans and a number paired with a non-number, so the string
                // "1" and the number 1 are not equal.
                return serializable.equals(serializable2);
            }
        }
        return false;
    }

    @Override
    public final int getAsInt() {
        // Narrows like Number.intValue, so a Double 3.9 gives 3. A string must parse as an int or
        // this throws.
        return this.value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits;
        if (isIntegral(this)) {
            long longValue = getAsNumber().longValue();
            // Folds the 64-bit value into 32 bits by XOR of its high and low halves; for 1 the
            // result is 1.
            return (int) (longValue ^ (longValue >>> 32));
        }
        java.io.Serializable serializable = this.value;
        if (serializable instanceof Number) {
            // Non-integral numbers hash the bit pattern of their double value with the same
            // folding.
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        }
        return serializable.hashCode();
    }

    @Override
    public final long getAsLong() {
        return this.value instanceof Number ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override
    public final Number getAsNumber() {
        java.io.Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            // A String is wrapped as a LazyNumber, which leaves parsing to whoever reads it.
            return new LazyNumber((String) serializable);
        }
        // Reached only for a Boolean value.
        Assertions.fail("Primitive is neither a number nor a string");
        return null;
    }

    @Override
    public final String getAsString() {
        java.io.Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    public final BigInteger getAsBigInteger() {
        java.io.Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        if (isIntegral(this)) {
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        // Non-integral values go through their string form, so a Double 1.5 becomes "1.5" and the
        // BigInteger constructor throws NumberFormatException.
        String asString = getAsString();
        DefaultDispatchers.checkNumberLength(asString);
        return new BigInteger(asString);
    }
}
