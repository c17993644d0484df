/*
 * Layout parameters that add weight, aspect ratio, gravity, alpha, four offsets and a visibility
 * flag to the inherited size and margins. The LayoutItem getters expose all of these. Only the
 * start and end offsets have setters; the other extra fields are public and assigned directly.
 * Instances are written to a Parcel, and the CREATOR, an IndexedParcelCreator with selector 13,
 * supplies the reading side.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class ExtendedLayoutParams extends ItemLayoutParams implements LayoutItem {
    public static final Parcelable.Creator<ExtendedLayoutParams> CREATOR = new IndexedParcelCreator(13);
    public float weight;
    public float aspectRatio;
    public int gravity;
    public float alpha;
    public int startOffset;
    public int endOffset;
    public int topOffset;
    public int bottomOffset;
    public boolean isVisible;

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getOrder() {
        // Fixed at 1 for every instance, whatever its fields hold.
        return 1;
    }

    @Override
    public final float getWeight() {
        return this.weight;
    }

    @Override
    public final float getAspectRatio() {
        return this.aspectRatio;
    }

    @Override
    public final int getGravity() {
        return this.gravity;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final int getStartOffset() {
        return this.startOffset;
    }

    @Override
    public final void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public final int getEndOffset() {
        return this.endOffset;
    }

    @Override
    public final void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    @Override
    public final int getTopOffset() {
        return this.topOffset;
    }

    @Override
    public final int getBottomOffset() {
        return this.bottomOffset;
    }

    @Override
    public final boolean isVisibleFlag() {
        return this.isVisible;
    }

    @Override
    public final int getLeftMargin() {
        return this.leftMargin;
    }

    @Override
    public final int getTopMargin() {
        return this.topMargin;
    }

    @Override
    public final int getRightMargin() {
        return this.rightMargin;
    }

    @Override
    public final int getBottomMargin() {
        return this.bottomMargin;
    }

    @Override
    public final int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Inflation constructor: the superclass reads size and margins from the attributes, and the
     * extra fields start at Java defaults (0, 0.0f and false).
     */
    public ExtendedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Parcels are read back by position, so this write order is the format; adding or
        // reordering a field must change the creator's reader in step.
        out.writeFloat(this.weight);
        out.writeFloat(this.aspectRatio);
        out.writeInt(this.gravity);
        out.writeFloat(this.alpha);
        out.writeInt(this.startOffset);
        out.writeInt(this.endOffset);
        out.writeInt(this.topOffset);
        out.writeInt(this.bottomOffset);
        
        // The boolean travels as one byte, 1 for true and 0 for false.
        out.writeByte((byte) (this.isVisible ? 1 : 0));
        
        // Margins go bottom, left, right, top, then height before width, which is not the order of
        // the getters.
        out.writeInt(this.bottomMargin);
        out.writeInt(this.leftMargin);
        out.writeInt(this.rightMargin);
        out.writeInt(this.topMargin);
        out.writeInt(this.height);
        out.writeInt(this.width);
    }
}
