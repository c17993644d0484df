/*
 * Computes how far a rounded-corner shadow extends and how far it is offset, optionally adding the
 * gap left by the corner curve.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawableBase extends Drawable {
    public static final double COS_45;

    public static float getShadowExtent(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
        // The added gap is (1 - cos 45°) × maxShadowSize, about 0.293 of it; radius 4 and size 10
        // give about 2.93 + 4 = 6.93.
        return addPaddingForCorners ? (float) ((1.0 - COS_45) * maxShadowSize + cornerRadius) : cornerRadius;
    }

    public static float getShadowOffset(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Same gap plus 1.5 times the radius; radius 4 and size 10 give about 2.93 + 6 = 8.93.
            return (float) ((1.0 - COS_45) * maxShadowSize + 1.5f * cornerRadius);
        }
        return 1.5f * cornerRadius;
    }

    static {
        double radians = Math.toRadians(45.0);
        COS_45 = Math.cos(radians);
    }
}
