/*
 * Draws either a text block with optional edge effects or a bitmap onto a Canvas, using layouts,
 * colours, offsets and rectangles set beforehand in its public fields. The constructor reads the
 * theme's line spacing defaults and sizes the stroke and shadow from screen density. In text mode,
 * draw paints textLayout at the stored offset and uses outlineLayout for the outline or embossed
 * pass. Otherwise it scales bitmap into destRect. Text mode needs both layouts built and
 * effectType and the colours set before draw is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.Objects;

public final class TextEffectRenderer
{
    public final float defaultLineSpacingExtra;
    public final float defaultLineSpacingMultiplier;
    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;
    public CharSequence text;
    public Layout.Alignment alignment;
    public Bitmap bitmap;
    public float linePosition;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public float sizeFraction;
    public float bitmapHeight;
    public int textColor;
    public int highlightColor;
    public int backgroundColor;
    public int outlineColor;
    public int effectType;
    public float defaultTextSize;
    public float textSize;
    public float bottomPadding;
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public int boundsBottom;
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public int offsetX;
    public int offsetY;
    public int backgroundPadding;
    public Rect destRect;
    
    public TextEffectRenderer(final Context context) {
        // With null attributes and zero style resources, both values come from the context's theme
        // alone, or from the given defaults.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes((AttributeSet)null, new int[] { android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier }, 0, 0);
        this.defaultLineSpacingExtra = (float)obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.defaultLineSpacingMultiplier = obtainStyledAttributes.getFloat(1, 1.0f);
        // The TypedArray is recycled once both values have been read.
        obtainStyledAttributes.recycle();
        // Two density-independent pixels rounded to whole pixels: at 320 dpi this is 320*2/160 = 4
        // px, and at 240 dpi it is 3 px. The shadow radius and offset reuse this value.
        this.strokeWidth = (float)Math.round(context.getResources().getDisplayMetrics().densityDpi * 2.0f / 160.0f);
        this.shadowRadius = this.strokeWidth;
        this.shadowOffset = this.shadowRadius;
        (this.textPaint = new TextPaint()).setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        (this.backgroundPaint = new Paint()).setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        (this.bitmapPaint = new Paint()).setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }
    
    public final void draw(final Canvas canvas, final boolean b) {
        if (b) {
            final StaticLayout layout = this.textLayout;
            final StaticLayout outline = this.outlineLayout;
            // Text mode draws nothing unless both layouts exist.
            if (layout == null || outline == null) {
                return;
            }
            // The saved count lets restoreToCount undo the translate at the end, so later drawing
            // on this canvas is not shifted.
            final int save = canvas.save();
            canvas.translate((float)this.offsetX, (float)this.offsetY);
            // The background box is skipped when it is fully transparent. Otherwise it extends
            // backgroundPadding past both sides of the layout and covers its full height.
            if (Color.alpha(this.backgroundColor) > 0) {
                final int backgroundColor = this.backgroundColor;
                final Paint backgroundPaint = this.backgroundPaint;
                backgroundPaint.setColor(backgroundColor);
                canvas.drawRect(-(float)this.backgroundPadding, 0.0f, (float)(layout.getWidth() + this.backgroundPadding), (float)layout.getHeight(), backgroundPaint);
            }
            final int effectType = this.effectType;
            boolean whiteUpLeft = true;
            final TextPaint textPaint = this.textPaint;
            // effectType 1 strokes the outline layout in outlineColor with round joins before the
            // fill pass draws the text on top.
            if (effectType == 1) {
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(this.strokeWidth);
                textPaint.setColor(this.outlineColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                outline.draw(canvas);
            }
            else {
                final float shadowRadius = this.shadowRadius;
                // Type 2 puts a drop shadow on the fill pass itself, shifted right and down by
                // shadowOffset.
                if (effectType == 2) {
                    textPaint.setShadowLayer(shadowRadius, this.shadowOffset, this.shadowOffset, this.outlineColor);
                }
                else if (effectType == 3 || effectType == 4) {
                    if (effectType != 3) {
                        whiteUpLeft = false;
                    }
                    final int upLeftColor = whiteUpLeft ? -1 : this.outlineColor;
                    final int downRightColor = whiteUpLeft ? this.outlineColor : -1;
                    final float offset = shadowRadius / 2.0f;
                    textPaint.setColor(this.textColor);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setShadowLayer(shadowRadius, -offset, -offset, upLeftColor);
                    outline.draw(canvas);
                    textPaint.setShadowLayer(shadowRadius, offset, offset, downRightColor);
                }
            }
            // Every type ends with this fill pass of textLayout. Types other than 1 to 4 get a
            // plain fill with no effect.
            textPaint.setColor(this.textColor);
            textPaint.setStyle(Paint.Style.FILL);
            layout.draw(canvas);
            // The shadow is cleared afterwards because it stays set on the reused textPaint and
            // would otherwise carry into the next draw.
            textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            canvas.restoreToCount(save);
            return;
        }
        // Bitmap mode needs destRect and bitmap to be set. The null source rectangle means the
        // whole bitmap is scaled into destRect, filtered by bitmapPaint.
        Objects.requireNonNull(this.destRect);
        Objects.requireNonNull(this.bitmap);
        canvas.drawBitmap(this.bitmap, null, this.destRect, this.bitmapPaint);
    }
}
