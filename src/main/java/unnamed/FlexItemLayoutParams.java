/*
 * Layout parameters for a child of a flex container. They extend margin params with order, grow,
 * shrink, self alignment, basis percent, min and max sizes, and a wrap-before flag, all read
 * through the FlexItem getters. Width, height and the four margins come from the ViewGroup
 * superclasses. writeToParcel writes the flex fields first, then the margins, height and width, so
 * any reader built by ParcelCreator(12) has to follow that exact order.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexItemLayoutParams extends ViewGroup.MarginLayoutParams implements FlexItem {
    public static final Parcelable.Creator<FlexItemLayoutParams> CREATOR = new ParcelCreator(12);
    public int order = 1;
    public float flexGrow;
    public float flexShrink = 1.0f;
    public int alignSelf = -1;
    public float flexBasisPercent = -1.0f;
    public int minWidth;
    public int minHeight;
    /**
     * 16777215 (2^24 - 1, hex FFFFFF) is the default cap for both max width and max height.
     */
    public int maxWidth = 16777215;
    public int maxHeight = 16777215;
    public boolean wrapBefore;

    @Override
    public final int getMaxHeight(){
        return maxHeight;
    }

    @Override
    public final int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int getOrder() {
        return order;
    }

    @Override
    public final int getAlignSelf() {
        return alignSelf;
    }

    @Override
    public final float getFlexShrink() {
        return flexShrink;
    }

    @Override
    public final int getMinWidth() {
        return minWidth;
    }

    @Override
    public final void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    @Override
    public final int getMarginBottom() {
        return bottomMargin;
    }

    @Override
    public final int getMarginLeft() {
        return leftMargin;
    }

    @Override
    public final int getMarginTop() {
        return topMargin;
    }

    @Override
    public final void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public final float getFlexGrow() {
        return flexGrow;
    }

    @Override
    public final float getFlexBasisPercent() {
        return flexBasisPercent;
    }

    @Override
    public final int getMarginRight() {
        return rightMargin;
    }

    @Override
    public final int getMinHeight() {
        return minHeight;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(order);
        parcel.writeFloat(flexGrow);
        parcel.writeFloat(flexShrink);
        parcel.writeInt(alignSelf);
        parcel.writeFloat(flexBasisPercent);
        parcel.writeInt(minWidth);
        parcel.writeInt(minHeight);
        parcel.writeInt(maxWidth);
        parcel.writeInt(maxHeight);
        // The boolean travels as one byte: 1 for true, 0 for false.
        parcel.writeByte(wrapBefore ? (byte) 1 : (byte) 0);
        // Margins go out in bottom, left, right, top order, followed by height and then width.
        parcel.writeInt(bottomMargin);
        parcel.writeInt(leftMargin);
        parcel.writeInt(rightMargin);
        parcel.writeInt(topMargin);
        parcel.writeInt(height);
        parcel.writeInt(width);
    }

    @Override
    public final boolean isWrapBefore() {
        return wrapBefore;
    }

    /**
     * Every constructor starts the flex fields at their declared defaults: order 1, grow 0, shrink
     * 1, align self -1 (auto), basis percent -1 (unset), min sizes 0 and max sizes 16777215.
     */
    public FlexItemLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Width, height and margins come from the XML attributes through MarginLayoutParams. No flex
     * attribute is read here, so the flex fields keep their defaults.
     */
    public FlexItemLayoutParams(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Copies only what the superclass constructor copies, so a FlexItemLayoutParams source does
     * not pass on its flex values.
     */
    public FlexItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public FlexItemLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
