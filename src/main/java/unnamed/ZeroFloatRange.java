/*
 * Represents the range 0.0..0.0 as a value with no fields: every instance equals every other and
 * all share one hash.
 */
package unnamed;

public final class ZeroFloatRange {
    public static boolean isLessOrEqual(Comparable first, Comparable second) {
        // Compares by float value, so both arguments must be Numbers; 2 and 2.0 count as equal.
        return ((Number) first).floatValue() <= ((Number) second).floatValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ZeroFloatRange) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.0f) * 31 + Float.hashCode(0.0f);
    }

    @Override
    public final String toString() {
        return "0.0..0.0";
    }
}
