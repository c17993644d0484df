/*
 * Checks whether two integer ranges overlap.
 */
package unnamed;

public abstract class RangeUtil {
    public static final int ZERO;

    static {
        ZERO = 0;
        new co("", null);
    }

    public static final boolean rangesOverlap(int i, int i2, int i3, int i4) {
        // Treats [i, i2) and [i3, i4) as half-open ranges. They overlap when each starts before
        // the other ends, or when they share a start and either is empty. For example, (5, 5, 5,
        // 8) gives true through the second clause, while (0, 3, 3, 6) gives false. The & and |
        // operators evaluate every operand.
        return ((i < i4) & (i3 < i2)) | ((i == i2) | (i3 == i4)) & (i == i3);
    }
}
