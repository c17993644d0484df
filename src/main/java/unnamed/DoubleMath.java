/*
 * Static helpers for doubles: an integer test, a power-of-two test and a base-2 logarithm rounded
 * up. log2Ceil checks its input, reads the binary exponent and uses isPowerOfTwo to decide whether
 * to add one. Subnormal inputs are first scaled into the normal range, and the result is corrected
 * afterwards.
 */
package unnamed;

import java.math.RoundingMode;

/**
 * A class for arithmetic on doubles that is not covered by {@link Math}.
 */
public abstract class DoubleMath {
    public static final int ZERO;

    public static boolean isMathematicalInteger(double x) {
        // Zero counts as an integer. Otherwise x is one when 52 minus the trailing zero count of
        // the encoded bits does not exceed the unbiased exponent.
        return EncodedTextDecoder.isFinite(x) && (x == 0.0 || 52 - Long.numberOfTrailingZeros(EncodedTextDecoder.doubleToFixedBits(x)) <= Math.getExponent(x));
    }

    /**
     * Returns {@code true} if {@code x} represents a power of two.
     */
    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0 && EncodedTextDecoder.isFinite(x)) {
            long significand = EncodedTextDecoder.doubleToFixedBits(x);
            // A value with exactly one set bit becomes zero under v & (v - 1).
            if ((significand & significand - 1L) == 0L) {
                return true;
            }
        }
        return false;
    }

    public static int log2Ceil(double x) {
        // The mode is fixed to CEILING, so the result is the exponent, plus one when x is not a
        // power of two: 5.0 gives 2 + 1 = 3, while 8.0 gives 3.
        RoundingMode roundingMode = RoundingMode.CEILING;
        boolean z = false;
        // Zero, negative numbers, infinities and NaN all fail this check.
        ErrorLogger.checkStateMessage(x > 0.0 && EncodedTextDecoder.isFinite(x), "x must be positive and finite");
        int exponent = Math.getExponent(x);
        if (Math.getExponent(x) >= -1022) {
            boolean powerOfTwo;
            switch (roundingMode) {
                case UNNECESSARY:
                    AirDropUtils.requireExact(isPowerOfTwo(x));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    z = !isPowerOfTwo(x);
                    break;
                case DOWN:
                    if (exponent < 0) {
                        z = true;
                    }
                    powerOfTwo = isPowerOfTwo(x);
                    z &= !powerOfTwo;
                    break;
                case UP:
                    if (exponent >= 0) {
                        z = true;
                    }
                    powerOfTwo = isPowerOfTwo(x);
                    z &= !powerOfTwo;
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    {
                        // Significand scaled into [1, 2)
                        double xScaled = Double.longBitsToDouble(Double.doubleToRawLongBits(x)
                                & 0xfffffffffffffL | 0x3ff0000000000000L);
                        if (xScaled * xScaled > 2.0) {
                            z = true;
                        }
                        break;
                    }
                default:
                    Failures.unreachable();
                    return 0;
            }
            return z ? exponent + 1 : exponent;
        }
        // Subnormals report exponent -1023, so x is multiplied by 2^52 to make it normal, and 52
        // is subtracted from that result.
        return log2Ceil(x * 4.503599627370496E15d) - 52;
    }

    static {
        ZERO = 0;
        Math.log(2.0d);
    }
}
