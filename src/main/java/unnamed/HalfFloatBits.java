/*
 * Packs the raw bits of 0.5f into both 32-bit halves of one long.
 */
package unnamed;

public abstract class HalfFloatBits {
    public static final long HALF_BITS = ((long) Float.floatToRawIntBits(0.5f) << 32) | (((long) Float.floatToRawIntBits(0.5f)) & 0xFFFFFFFFL);
}
