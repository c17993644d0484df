/*
 * Static one-line wrappers over Android window-insets calls: setting insets on a builder, creating
 * animation bounds and inset animations, and setting system-bar behavior and appearance on a
 * WindowInsetsController.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
   public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
      builder.setInsets(type, insets);
   }

   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   public static void doNothing() {
   }

   public static void setDefaultInsetsController(WindowInsetsController controller) {
      controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
   }

   public static void setSystemBarsAppearance(WindowInsetsController controller, int mask) {
      // Passing 0 as the appearance clears every flag named in mask instead of setting them, and
      // appearance bits outside mask are left unchanged.
      controller.setSystemBarsAppearance(0, mask);
   }

   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }
}
