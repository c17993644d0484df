/*
 * Animates a PhotoViewAttacher from one scale to another around a fixed pivot, one frame per run.
 * Each frame passes elapsed time over the host's duration through its interpolator, then scales by
 * the ratio of the target scale to the current one. It reposts itself on the image view until the
 * interpolated value reaches 1.
 */
package unnamed;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

public final class ZoomAnimator implements Runnable {
    public final float endValue;
    public final PhotoViewAttacher host;
    public final float pivotX;
    public final float pivotY;
    public final long startTime;
    public final float startValue;

    public ZoomAnimator(PhotoViewAttacher zoomHost, float startValue, float endValue, float pivotX, float pivotY) {
        this.host = zoomHost;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // The start time is taken at construction, so any delay before the first run counts as
        // elapsed time.
        this.startTime = System.currentTimeMillis();
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void run() {
        float currentTimeMillis = (float) (System.currentTimeMillis() - this.startTime);
        PhotoViewAttacher zoomHost = this.host;
        // Progress is clamped at 1; e.g. 300 ms elapsed against a 200 ms duration gives 1.
        float min = Math.min(1.0f, currentTimeMillis / zoomHost.duration);
        float interpolation = zoomHost.interpolator.getInterpolation(min);
        float start = this.startValue;
        // The interpolated value is divided by the current scale, giving the factor that takes it there.
        float scale = (((this.endValue - start) * interpolation) + start) / zoomHost.getScale();
        zoomHost.onScaleBy(scale, this.pivotX, this.pivotY);
        if (interpolation < 1.0f) {
            zoomHost.imageView.postOnAnimation(this);
        }
    }
}
