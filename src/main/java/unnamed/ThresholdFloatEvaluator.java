/*
 * Interpolates floats linearly and snaps any result below 0.1 to zero. For example, going from 0
 * to 1 at fraction 0.05 yields 0.0 rather than 0.05.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ThresholdFloatEvaluator implements TypeEvaluator {
    public final FloatEvaluator evaluator = new FloatEvaluator();

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        float floatValue = this.evaluator.evaluate(fraction, (Float) startValue, (Float) endValue).floatValue();
        if (floatValue < 0.1f) {
            return Float.valueOf(0.0f);
        }
        return Float.valueOf(floatValue);
    }
}
