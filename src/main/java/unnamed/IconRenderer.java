package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import dev.seltadex.apps.anexplorer.R;

/** Draws a file kind's icon into a bitmap, as the list shows it where no thumbnail is had. */
public final class IconRenderer {
    private IconRenderer() {
    }

    /**
     * The layout's icon view shows the drawable in the tint; with circle true it sits on a circle in
     * the accent colour.
     */
    public static Bitmap renderIcon(Context context, int iconRes, int layoutRes, int tintColor, int accentColor,
                                    boolean circle, int size) {
        // Inflated with no parent, so the layout's own size params are dropped; the measure and
        // layout below set the size.
        View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
        ImageView icon = view.findViewById(R.id.icon_mime);
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(tintColor));
        if (circle) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(accentColor);
            view.setBackground(background);
        }
        // EXACTLY on both axes forces a size by size square. A view that is never measured and
        // laid out draws nothing.
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, size, size);
        // ARGB_8888 keeps the alpha, so the corners outside the circle stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
