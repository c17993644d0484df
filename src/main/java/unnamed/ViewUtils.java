/*
 * Routes view bound and transition-alpha changes to a ViewImpl chosen once at class load by API
 * level, and defines a Float-typed translationAlpha AnimProperty.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    public static final AnimProperty translationAlpha;
    /**
     * Public and non-final, so replacing it changes every later delegated call.
     */
    public static ViewImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewImplApi29();
        } else {
            impl = new ViewImpl();
        }
        translationAlpha = new AnimProperty(9, Float.class, "translationAlpha");
        new AnimProperty(10, Rect.class, "clipBounds");
    }

    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        impl.setLeftTopRightBottom(view, i, i2, i3, i4);
    }

    public static void setTransitionAlpha(View view, int i) {
        impl.setTransitionAlpha(view, i);
    }
}
