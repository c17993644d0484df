/*
 * Holds a size packed into a long, with width in the high 32 bits and height in the low 32 bits,
 * plus a constraints long. From these it derives width, height and a centring offset. Both setters
 * call recalculate only when their stored value changes, so those three fields keep up with the
 * latest inputs; subclasses supply place.
 */
package unnamed;

public abstract class AbstractLayout {
    public long packedSize = 0;
    public int width;
    public int height;
    public long constraints = LayoutDefaults.defaultConstraints;
    public long offset = 0;

    public int getLowInt() {
        return (int) (packedSize & 4294967295L);
    }

    public int getHighInt() {
        return (int) (packedSize >> 32);
    }

    /**
     * The offset is half the gap between clamped and packed size, truncated toward zero: clamped
     * width 120 against packed 100 gives x = 10, and a gap of -5 gives -2. Masking y stops a
     * negative y from overwriting the x bits.
     */
    public final void recalculate() {
        width = IntClamp.clamp((int) (packedSize >> 32), ConstraintValues.getMinWidth(constraints), ConstraintValues.getMaxWidth(constraints));
        height = IntClamp.clamp((int) (packedSize & 4294967295L), ConstraintValues.getMinHeight(constraints), ConstraintValues.getMaxHeight(constraints));
        // centre offset: x in the high 32 bits, y in the low 32 bits
        offset = (long) ((width - (int) (packedSize >> 32)) / 2) << 32 | (long) ((height - (int) (packedSize & 4294967295L)) / 2) & 4294967295L;
    }

    public final void setPackedSize(long size) {
        if (!DefaultDispatchers.sameValue(packedSize, size)) {
            packedSize = size;
            recalculate();
        }
    }

    public final void setConstraints(long constraints) {
        if (this.constraints == constraints) return;
        this.constraints = constraints;
        recalculate();
    }

    public abstract void place(long position, float lint, ListContinuation layerCreator);
}
