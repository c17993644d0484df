/*
 * Thin static wrappers so callers reach Android members first added in API level 29 through one
 * class: a WindowInsets builder, navigation bar contrast enforcement, a card foreground blend mode
 * and CoordinatorLayout's attribute recording.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import dev.seltadex.apps.anexplorer.R;
import com.google.android.material.card.MaterialCardView;

public abstract class CompatApi {
    public static WindowInsets.Builder newInsetsBuilder(){
        return new WindowInsets.Builder();
    }

    public static void enforceNavigationBarContrast(final Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void saveStyleableWithDefaultStyle(final CoordinatorLayout coordinatorLayout, final Context context, final int[] array, final AttributeSet set, final TypedArray typedArray) {
        // Passes 0 as the default style attribute and the CoordinatorLayout widget style as the
        // default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, array, set, typedArray, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void setForegroundBlendColor(MaterialCardView view){
        view.setForegroundTintBlendMode(BlendMode.COLOR);
    }

    public static void saveStyleableWithAttr(final CoordinatorLayout coordinatorLayout, final Context context, final int[] array, final AttributeSet set, final TypedArray typedArray) {
        // The mirror case: the coordinatorLayoutStyle theme attribute supplies defaults, and the
        // default style resource is 0.
        coordinatorLayout.saveAttributeDataForStyleable(context, array, set, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }
}
