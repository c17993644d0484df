/*
 * Wraps a drawable and, when mirroring applies and the layout is right-to-left, flips its drawing
 * horizontally and swaps its left and right padding. Mirroring applies if the int constructor was
 * used or the wrapped drawable reports auto-mirroring.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class MirroredDrawable extends WrappedDrawable {
    public final boolean autoMirrored;

    /**
     * The int argument is ignored; it only selects the constructor that forces mirroring.
     */
    public MirroredDrawable(int arg1, Drawable drawable) {
        super(drawable);
        this.autoMirrored = true;
    }

    public MirroredDrawable(Drawable drawable) {
        super(drawable);
        this.autoMirrored = false;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.isAutoMirrored() && StringResources.isRtl()) {
            float centerX = this.getBounds().exactCenterX();
            // Scaling x by -1 about the horizontal center flips in place: bounds 0..100 give
            // center 50, so x 10 maps to 90. The second scale undoes the first, so the canvas is
            // back as it was for later drawing.
            canvas.scale(-1.f, 1.f, centerX, 0.f);
            super.draw(canvas);
            canvas.scale(-1.f, 1.f, centerX, 0.f);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public final boolean getPadding(Rect outRect) {
        boolean retVal = this.delegate.getPadding(outRect);
        if (this.isAutoMirrored() && StringResources.isRtl()) {
            // The swap runs after the delegate fills the rect, and the delegate's return value is
            // kept.
            int tmp = outRect.left;
            outRect.left =outRect.right;
            outRect.right =tmp;
        }

        return retVal;
    }

    @Override
    public final boolean isAutoMirrored() {
        return this.autoMirrored || this.delegate.isAutoMirrored();
    }

    @Override
    public final boolean onLayoutDirectionChanged(int direction) {
        super.onLayoutDirectionChanged(direction);
        // Returns true whatever the direction, which tells the framework the drawable needs
        // redrawing.
        return true;
    }
}
