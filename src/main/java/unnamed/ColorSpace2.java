/*
 * Represents a color space identified by a name, a packed long model and an id from -1 to 63.
 * Subclasses supply the per-component value ranges and the toXy, toZ and toColor conversions.
 * Equality, hashing and the printed form are fixed here and built from those three fields only.
 */
package unnamed;

public abstract class ColorSpace2 {
    public final String name;
    public final long model;
    public final int id;

    public ColorSpace2(long model, String name, int id) {
        this.name = name;
        this.model = model;
        this.id = id;

        // An empty name is rejected. A null name fails even earlier, with a NullPointerException
        // from length().
        if (name.length() == 0) {
            ExceptionUtils.throwIllegalArgument("The name of a color space cannot be null and " +
                    "must contain at least 1 character");
            // throw null ends the branch even if the helper returns; in that case it raises a
            // NullPointerException.
            throw null;
        }

        // The accepted range is inclusive. For example, -1, 0 and 63 pass, while -2 and 64 throw.
        if (id < -1 || id > 63) {
            ExceptionUtils.throwIllegalArgument("The id must be between -1 and 63");
            throw null;
        }
    }

    public abstract float getMinValue(int component);

    public abstract float getMaxValue(int component);

    /**
     * Returns false by default; subclasses override it to report a wide gamut.
     */
    public boolean isWideGamut() {
        return false;
    }

    public abstract long toXy(float v0, float v1, float v2);

    public abstract float toZ(float v0, float v1, float v2);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so two different subclasses are never equal, even when all their
        // fields match.
        if (o == null || getClass() != o.getClass()) return false;

        ColorSpace2 that = (ColorSpace2) o;
        // model goes through DefaultDispatchers.sameValue rather than ==. hashCode must keep using
        // the same three fields.
        return id == that.id && name.equals(that.name) && DefaultDispatchers.sameValue(model, that.model);
    }

    public abstract long toColor(float x, float y, float z, float alpha, ColorSpace2 colorSpace);

    @Override
    public int hashCode() {
        // Feeds in the same fields as equals, so any change to one method needs the matching
        // change in the other.
        return HashCodes.combine(name.hashCode() * 31, 31, model) + id;
    }

    @Override
    public final String toString() {
        // The name is followed directly by the id. Only the first model constant maps to a
        // non-blank label, and any unlisted model prints "Unknown". For example, name "Demo", id 3
        // and the first constant give "Demo3, model=Rgb)".
        return name + "" + id + ", model=" + (
                DefaultDispatchers.sameValue(model, 12884901888L) ? "Rgb" :
                        DefaultDispatchers.sameValue(model, 12884901889L) ? "" :
                                DefaultDispatchers.sameValue(model, 12884901890L) ? "" :
                                        DefaultDispatchers.sameValue(model, 17179869187L) ? "" :
                                                "Unknown") + ')';
    }
}
