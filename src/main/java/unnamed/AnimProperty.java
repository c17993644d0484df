/*
 * Implements every animatable property with one android.util.Property subclass, where the int
 * passed to the constructor picks the target and value kind. Types 0–4 move view bounds from
 * PointF values, 5–7 drive progress-indicator animators from Float fractions, 8 drives a switch
 * thumb, 9 sets transition alpha, and any other type reads and writes clip bounds as a Rect. set
 * does the real work. get returns null for types 0–4, so those properties never report a current
 * value. Types 0 and 1 share counters on the ViewBoundsTracker so that the view is laid out only
 * after both corners have been set.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

public final class AnimProperty extends Property {
    /**
     * Selects the switch branch in both get and set; any value outside 0–9 falls through to the
     * clip-bounds default.
     */
    public final int type;

    public AnimProperty(int i, Class cls, String str) {
        super(cls, str);
        this.type = i;
    }

    @Override
    public final Object get(Object obj) {
        // The PointF bound types have no readable value here: each of them casts the target and
        // then returns null.
        switch (this.type) {
            case 0:
                ViewBoundsTracker bounds = (ViewBoundsTracker) obj;
                return null;
            case 1:
                ViewBoundsTracker bounds2 = (ViewBoundsTracker) obj;
                return null;
            case 2:
                View view = (View) obj;
                return null;
            case 3:
                View view2 = (View) obj;
                return null;
            case 4:
                View view3 = (View) obj;
                return null;
            case 5:
                return Float.valueOf(((CircularSpinnerAnimator) obj).animationFraction);
            case 6:
                return Float.valueOf(((CircularSpinnerAnimator) obj).completeEndFraction);
            case 7:
                return Float.valueOf(((LinearContiguousAnimator) obj).animationFraction);
            case 8:
                return Float.valueOf(((SwitchCompat) obj).z);
            case 9:
                View view4 = (View) obj;
                return Float.valueOf(TransitionViewUtils.IMPL.getTransitionAlpha(view4));
            default:
                // The default branch covers every type not listed above and returns the view's
                // clip bounds, which can be null when no clip is set.
                return ((View) obj).getClipBounds();
        }
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ViewBoundsTracker bounds = (ViewBoundsTracker) obj;
                PointF pointF = (PointF) obj2;
                // getClass() is used only to throw NullPointerException early when the tracker is
                // null.
                bounds.getClass();
                bounds.left = Math.round(pointF.x);
                int round = Math.round(pointF.y);
                bounds.top = round;
                // Top-left and bottom-right updates are counted separately, and bounds are applied
                // only when both counts match. For example, setting top-left gives topLeftCalls 1
                // and bottomRightCalls 0, so nothing is applied. The next bottom-right set makes
                // both counts 1, so the view is laid out and both counts reset to 0.
                int i = bounds.topLeftCalls + 1;
                bounds.topLeftCalls = i;
                if (bounds.bottomRightCalls == i) {
                    // Passes round, which equals the bounds.top just stored, together with the
                    // right and bottom from the last bottom-right update.
                    TransitionViewUtils.setLeftTopRightBottom(bounds.view, bounds.left, round, bounds.right, bounds.bottom);
                    bounds.topLeftCalls = 0;
                    bounds.bottomRightCalls = 0;
                    return;
                }
                return;
            case 1:
                ViewBoundsTracker bounds2 = (ViewBoundsTracker) obj;
                PointF pointF2 = (PointF) obj2;
                bounds2.getClass();
                bounds2.right = Math.round(pointF2.x);
                int round2 = Math.round(pointF2.y);
                bounds2.bottom = round2;
                int i2 = bounds2.bottomRightCalls + 1;
                bounds2.bottomRightCalls = i2;
                if (bounds2.topLeftCalls == i2) {
                    TransitionViewUtils.setLeftTopRightBottom(bounds2.view, bounds2.left, bounds2.top, bounds2.right, round2);
                    bounds2.topLeftCalls = 0;
                    bounds2.bottomRightCalls = 0;
                    return;
                }
                return;
            case 2:
                View view = (View) obj;
                PointF pointF3 = (PointF) obj2;
                // Keeps the current left and top and moves only the bottom-right corner to the
                // rounded point, so the size changes.
                TransitionViewUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            case 3:
                View view2 = (View) obj;
                PointF pointF4 = (PointF) obj2;
                // Moves the top-left corner and keeps right and bottom, so the view grows or
                // shrinks instead of shifting.
                TransitionViewUtils.setLeftTopRightBottom(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                return;
            case 4:
                View view3 = (View) obj;
                PointF pointF5 = (PointF) obj2;
                int round3 = Math.round(pointF5.x);
                int round4 = Math.round(pointF5.y);
                // Translates the view without resizing it: a 100×40 view moved to point (10, 20)
                // gets bounds 10, 20, 110, 60.
                TransitionViewUtils.setLeftTopRightBottom(view3, round3, round4, view3.getWidth() + round3, view3.getHeight() + round4);
                return;
            case 5:
                CircularSpinnerAnimator spinner = (CircularSpinnerAnimator) obj;
                Float f = (Float) obj2;
                float floatValue = f.floatValue();
                // Converts the 0–1 fraction into a play time in a 5400-unit cycle, so a fraction
                // of 0.5 gives 2700.
                int playTime = (int) (floatValue * 5400.0f);
                spinner.animationFraction = f.floatValue();
                EasingInterpolator interpolator = spinner.interpolator;
                ArrayList indicators = (ArrayList) spinner.indicators;
                IndicatorSegment segment = (IndicatorSegment) indicators.get(0);
                // The base sweep rotates 1520 degrees over the cycle, with the start trailing the
                // end by 20 degrees before the expand and collapse steps are added.
                float f2 = spinner.animationFraction * 1520.0f;
                segment.startFraction = -20.0f + f2;
                segment.endFraction = f2;
                // Each of the four steps adds up to 250 interpolated degrees to the end edge
                // during its expand window and to the start edge during its collapse window. Each
                // window is 667 long and begins at that step's delay.
                for (int i3 = 0; i3 < 4; i3++) {
                    float expandFraction = AnimationFractions.fractionInRange(playTime, CircularSpinnerAnimator.EXPAND_DELAYS[i3], 667);
                    float f3 = segment.endFraction;
                    segment.endFraction = (interpolator.getInterpolation(expandFraction) * 250.0f) + f3;
                    float collapseFraction = AnimationFractions.fractionInRange(playTime, CircularSpinnerAnimator.COLLAPSE_DELAYS[i3], 667);
                    float f4 = segment.startFraction;
                    segment.startFraction = (interpolator.getInterpolation(collapseFraction) * 250.0f) + f4;
                }
                float f5 = segment.startFraction;
                float f6 = segment.endFraction;
                // Moves the start edge toward the end by completeEndFraction, then divides by 360
                // to turn degrees into circle fractions. With start 100, end 300 and
                // completeEndFraction 0.5, start becomes 200/360 and end becomes 300/360; at 1.0
                // the arc collapses to nothing.
                segment.startFraction = (((f6 - f5) * spinner.completeEndFraction) + f5) / 360.0f;
                segment.endFraction = f6 / 360.0f;
                for (int i6 = 0; i6 < 4; i6++) {
                    float fadeFraction = AnimationFractions.fractionInRange(playTime, CircularSpinnerAnimator.FADE_IN_DELAYS[i6], 333);
                    // Only the first fade window that is strictly in progress blends a color, and
                    // break stops the search. When no window is in progress, the segment keeps its
                    // color.
                    if (fadeFraction > 0.0f && fadeFraction < 1.0f) {
                        int i8 = i6 + spinner.colorIndexOffset;
                        int[] iArr = spinner.spec.indicatorColors;
                        // Color indices wrap around the palette. With 3 colors, step 1 and offset
                        // 2, the blend runs from color 0 to color 1.
                        int length = i8 % iArr.length;
                        int length2 = (length + 1) % iArr.length;
                        int i9 = iArr[length];
                        int i10 = iArr[length2];
                        float interpolation = interpolator.getInterpolation(fadeFraction);
                        ((IndicatorSegment) indicators.get(0)).color = ArgbBlend.evaluate(interpolation, i9, i10);
                        break;
                    }
                }
                ((IndeterminateProgressDrawable) spinner.owner).invalidateSelf();
                return;
            // Only stores the value; it affects the arc the next time the type-5 property is set.
            case 6:
                ((CircularSpinnerAnimator) obj).completeEndFraction = ((Float) obj2).floatValue();
                return;
            case 7:
                LinearContiguousAnimator bar = (LinearContiguousAnimator) obj;
                bar.animationFraction = ((Float) obj2).floatValue();
                // Scales this animator's fraction by 333 to get its play time.
                int barPlayTime = (int) (bar.animationFraction * 333.0f);
                ArrayList barIndicators = (ArrayList) bar.indicators;
                ((IndicatorSegment) barIndicators.get(0)).startFraction = 0.0f;
                float barFraction = AnimationFractions.fractionInRange(barPlayTime, 0, 667);
                IndicatorSegment first = (IndicatorSegment) barIndicators.get(0);
                IndicatorSegment second = (IndicatorSegment) barIndicators.get(1);
                EasingInterpolator barInterpolator = bar.interpolator;
                // Splits the bar into three contiguous segments: the first runs from 0 to the
                // first interpolated point, the second to the later interpolated point, and the
                // third to 1.
                first.endFraction = second.startFraction = barInterpolator.getInterpolation(barFraction);
                ((IndicatorSegment) barIndicators.get(1)).endFraction = ((IndicatorSegment) barIndicators.get(2)).startFraction = barInterpolator.getInterpolation(barFraction + 0.49925038f);
                ((IndicatorSegment) barIndicators.get(2)).endFraction = 1.0f;
                // When new colors are pending and the middle segment no longer reaches the end,
                // each segment takes the color of the one before it, and the first takes the
                // palette color at colorIndex. Clearing the flag limits this to one shift.
                if (bar.colorsDirty && ((IndicatorSegment) barIndicators.get(1)).endFraction < 1.0f) {
                    ((IndicatorSegment) barIndicators.get(2)).color = ((IndicatorSegment) barIndicators.get(1)).color;
                    ((IndicatorSegment) barIndicators.get(1)).color = ((IndicatorSegment) barIndicators.get(0)).color;
                    ((IndicatorSegment) barIndicators.get(0)).color = bar.spec.indicatorColors[bar.colorIndex];
                    bar.colorsDirty = false;
                }
                ((IndeterminateProgressDrawable) bar.owner).invalidateSelf();
                return;
            // Forwards the Float to the switch's own thumb-position setter; get reads the z field
            // instead.
            case 8:
                ((SwitchCompat) obj).setThumbPosition(((Float) obj2).floatValue());
                return;
            case 9:
                // Alpha goes through TransitionViewUtils.IMPL in both directions, for reading and
                // for writing.
                TransitionViewUtils.IMPL.setTransitionAlpha((View) obj, ((Float) obj2).floatValue());
                return;
            default:
                ((View) obj).setClipBounds((Rect) obj2);
                return;
        }
    }
}
