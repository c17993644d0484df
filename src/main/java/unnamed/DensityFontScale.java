/*
 * Immutable value pairing a display density with a font scale, compared and hashed by both fields.
 */
package unnamed;

public final class DensityFontScale implements ScreenDensity {
    public final float density;
    public final float fontScale;

    public DensityFontScale(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DensityFontScale)) {
            return false;
        }
        DensityFontScale that = (DensityFontScale) other;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.density, that.density) != 0) {
            return false;
        }
        return Float.compare(this.fontScale, that.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.density);
        // Combines with the usual 31 multiplier; density 2.0 and fontScale 1.0 give 31 *
        // Float.hashCode(2.0f) + Float.hashCode(1.0f).
        result = (result * 31) + Float.hashCode(this.fontScale);
        return result;
    }

    @Override
    public final String toString() {
        // The text reads DensityImpl rather than this class's name.
        return "DensityImpl(density=" + this.density + ", fontScale=" + this.fontScale + ")";
    }
}
