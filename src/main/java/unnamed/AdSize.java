/*
 * Immutable value type for an ad's width, height and fluid-height flag, with JSON field names
 * given by annotations; equality, hashing and the text form all use all three fields.
 */
package unnamed;

public final class AdSize {

    @JsonName("width")
    public final int width;

    @JsonName("height")
    public final int height;

    @JsonName("is_fluid_height")
    public final boolean isFluidHeight;

    public AdSize(int width, int height, boolean isFluidHeight) {
        this.width = width;
        this.height = height;
        this.isFluidHeight = isFluidHeight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdSize)) {
            return false;
        } else {
            AdSize size = (AdSize) other;
            if (this.width != size.width) {
                return false;
            } else if (this.height != size.height) {
                return false;
            } else {
                return this.isFluidHeight == size.isFluidHeight;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash starts from the width hash, passes height and that result times 31 to
        // combineHash, then adds 1 when fluid height is set, so two sizes equal under equals get
        // the same hash.
        int result = Integer.hashCode(this.width);
        result = BigIntUtil.combineHash(this.height, result * 31);
        int fluid = this.isFluidHeight ? 1 : 0;

        return result + fluid;
    }

    @Override
    public final String toString() {
        int width = this.width;
        int height = this.height;
        return "AdSizeBundle(width=" + width + ", height=" + height + ", isFluid=" + this.isFluidHeight + ")";
    }
}
