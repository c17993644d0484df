package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class IconUtils {
    private IconUtils() {
    }

    /** The drawable of iconRes, tinted with color; null when there is no icon. */
    public static Drawable applyTint(Context context, int iconRes, int color) {
        if (iconRes == 0) {
            return null;
        }
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, iconRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
