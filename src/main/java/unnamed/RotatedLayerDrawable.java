/*
 * Draws its layers rotated by a fixed angle around the centre of a separate pivot drawable's
 * intrinsic size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class RotatedLayerDrawable extends LayerDrawable {

  public final float rotationDegrees;
  public final Drawable pivotDrawable;

  public RotatedLayerDrawable(
      Drawable[] layers, float rotationDegrees, Drawable pivotDrawable) {
    super(layers);
    this.rotationDegrees = rotationDegrees;
    this.pivotDrawable = pivotDrawable;
  }

  @Override
  public void draw(Canvas canvas) {
    // save and restore bracket the rotation so it does not carry into later drawing on the same
    // canvas.
    canvas.save();
    Drawable pivotDrawable = this.pivotDrawable;
    // Example: a 48 by 24 pivot rotates around (24, 12); the pivot's bounds are not consulted.
    float x = (float) pivotDrawable.getIntrinsicWidth() / 2;
    float y = (float) pivotDrawable.getIntrinsicHeight() / 2;
    canvas.rotate(rotationDegrees, x, y);
    super.draw(canvas);
    canvas.restore();
  }
}
