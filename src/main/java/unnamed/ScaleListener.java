/*
 * Multiplies a pinch's scale steps together over one gesture and, when the gesture ends, sets one
 * of two aspect ratio modes; media that isn't video declines the gesture.
 */
package unnamed;

import android.view.ScaleGestureDetector;

/** Pinching a video out zooms it to fill the screen; pinching in fits it whole again. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final BaseMediaPlayerActivity activity;
    private float scale = 1f;

    public ScaleListener(BaseMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scale = 1f;
        return activity.isVideo;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale *= detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Steps of 1.05 and 1.1 give 1.155, so mode 4 applies; a total from 0.9 to 1.1 changes
        // nothing.
        if (scale > 1.1f) {
            activity.applyAspectRatioMode(4);
        } else if (scale < 0.9f) {
            activity.applyAspectRatioMode(0);
        }
    }
}
