/*
 * Foreground text style backed by a packed long colour value. Alpha and the string form are
 * derived from that value by ColorValues. Equality and hashing use only the value, so two styles
 * with the same colour are equal.
 */
package unnamed;

public final class ColorStyle implements ForegroundStyle {

    public final long value;

    public ColorStyle(long value) {
        this.value = value;
        // The value 16L is the one value rejected here. Construction throws through ErrorHelpers
        // instead of creating a style with it.
        long unspecified = 16L;
        boolean specified = value != unspecified;
        if (!specified) {
            ErrorHelpers.throwIllegalArgument("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }

    @Override
    public final float getAlpha() {
        // Computed from the packed value on each call rather than stored.
        return ColorValues.alpha(this.value);
    }

    @Override
    public final long getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        boolean isColorStyle = other instanceof ColorStyle;
        if(isColorStyle) {
            // Compared through LongValues.areEqual rather than a direct comparison of the longs.
            return LongValues.areEqual(this.value, ((ColorStyle)other).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ColorStyle(value=" + ColorValues.describe(this.value) + ")";
    }
}
