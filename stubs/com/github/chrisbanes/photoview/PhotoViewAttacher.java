package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import unnamed.PlayerGestureListener;
import unnamed.ZoomAnimator;

/**
 * Stand-in for PhotoView's attacher (see PhotoView.java in this folder): it fits the drawable to
 * the view as the scale type asks, then applies the zoom and pan that the touches give on
 * top. Pinches zoom between the minimum and maximum scale, one finger pans a zoomed image, and
 * the other gestures go to the app's listeners: PlayerGestureListener kind 3 (fling, long press)
 * and the double-tap listener the app sets. Animated zooms run through the app's ZoomAnimator.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    public final ImageView imageView;
    public Object singleFlingListener;
    public View.OnLongClickListener longClickListener;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public final int duration = 200;
    public final float minScale = 1.0f;
    public final float midScale = 1.75f;
    public final float maxScale = 3.0f;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new PlayerGestureListener(3, this));
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                onScaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    /** The zoom on top of the fitted image: 1 when it is fitted. */
    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Zooms to the scale around the focus point, at once or through a ZoomAnimator. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (animate) {
            imageView.post(new ZoomAnimator(this, getScale(), scale, focalX, focalY));
        } else {
            // There is no range check here, unlike PhotoView's setScale, which throws for a scale
            // outside the minimum and maximum.
            suppMatrix.setScale(scale, scale, focalX, focalY);
            apply();
        }
    }

    /** Multiplies the zoom by the factor around the focus point, within the minimum and maximum scale. */
    public void onScaleBy(float factor, float focalX, float focalY) {
        float scale = getScale();
        if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
            float target = Math.max(minScale, Math.min(maxScale, scale * factor));
            suppMatrix.postScale(target / scale, target / scale, focalX, focalY);
            apply();
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    /** Fits the drawable again and drops the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, width, height);
            if (scaleType == ImageView.ScaleType.CENTER) {
                baseMatrix.postTranslate((width - source.width()) / 2f, (height - source.height()) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                float scale = Math.max(width / source.width(), height / source.height());
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((width - source.width() * scale) / 2f, (height - source.height() * scale) / 2f);
            } else {
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                        : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(source, target, fit);
            }
        }
        suppMatrix.reset();
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress() && getScale() > minScale) {
            // The pan is not held to the image's edges as PhotoView's is, so a zoomed image can be
            // dragged out of view.
            suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
            lastX = event.getX();
            lastY = event.getY();
        }
        // Every touch is kept, while PhotoView lets the parent take over when a pan reaches an
        // edge.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }
}
