/*
 * Size function returning a fraction of a rectangle's shorter side: a fraction of 0.5 on a 200 by
 * 100 rectangle gives 50.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentageSize implements SizeFunction {
    public final float fraction;

    public PercentageSize(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PercentageSize) {
            // Plain float comparison, so a NaN fraction equals only the same instance.
            return this.fraction == ((PercentageSize) obj).fraction;
        }
        return false;
    }

    @Override
    public final float getSize(RectF rectF) {
        return Math.min(rectF.width(), rectF.height()) * this.fraction;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Scales to a whole percent by truncating: 0.257 gives 25.7, which is cast to 25, and then
        // the percent sign is appended.
        int i = (int) (this.fraction * ((float) 100));
        return DeviceUtils.appendSuffix(i, "%", sb);
    }
}
