/*
 * Maps a view's bounds into the coordinate space of an ancestor ViewGroup, including each view's
 * offset, its parents' scroll and any view transforms. The Matrix and RectF are cached per thread
 * and reused between calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewRectUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void computeRectInGroup(ViewGroup viewGroup, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal matrixLocal = matrixCache;
        Matrix matrix = (Matrix) matrixLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixLocal.set(matrix);
        } else {
            // A reused matrix still holds the previous call's transform, so it must be cleared
            // first.
            matrix.reset();
        }
        preTranslateToGroup(viewGroup, view, matrix);
        ThreadLocal rectLocal = rectCache;
        RectF rectF = (RectF) rectLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectLocal.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before truncating rounds non-negative coordinates to the nearest pixel.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    /**
     * Recursion reaches the outermost ancestor first. Because each later step is a
     * pre-multiplication, a point is transformed first by the view's own matrix, then by its
     * left/top offset, then by the parent's negated scroll, and so on upward.
     */
    public static void preTranslateToGroup(ViewGroup viewGroup, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Walking stops at viewGroup, so the group's own scroll and position are not applied.
        if ((parent instanceof View) && parent != viewGroup) {
            View parentView = (View) parent;
            preTranslateToGroup(viewGroup, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
