/*
 * Holds the path, paints and gradient arrays for drawing shadows, with colors derived from one
 * base color.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {

    public final Path shadowPath = new Path();
    public final Paint ambientPaint = new Paint();
    public final Paint edgePaint;
    public final Paint spotPaint;
    public final Paint clearPaint = new Paint();
    public int ambientShadowColor;
    public int spotShadowColor;
    public int baseShadowColor;

    public ShadowPaints() {
        // setBaseColor can run before edgePaint is assigned because it touches only ambientPaint,
        // which the field initializers already created. The base is opaque black, 0xFF000000.
        this.setBaseColor(-16777216);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG. spotPaint below starts as a copy of this paint's flags and
        // fill style.
        this.edgePaint = new Paint(4);
        this.edgePaint.setStyle(Paint.Style.FILL);
        this.spotPaint = new Paint(this.edgePaint);
    }

    public final void setBaseColor(int n) {
        this.ambientShadowColor = ColorHelper.withAlpha(n, 68);
        this.spotShadowColor = ColorHelper.withAlpha(n, 20);
        this.baseShadowColor = ColorHelper.withAlpha(n, 0);
        this.ambientPaint.setColor(this.ambientShadowColor);
    }

    public static final float[] ambientPositions = new float[]{0.0f, 0.5f, 1.0f};
    /**
     * Each position array has the same length as its color array: three stops and four stops. The
     * color arrays start zero-filled.
     */
    public static final float[] spotPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] ambientColors = new int[3];
    public static final int[] spotColors = new int[4];

}
