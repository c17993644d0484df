/*
 * Measures along one axis of a layout manager. Orientation 0 uses left, right and the field n; any
 * other value uses top, bottom and the field o. Edge methods take what a.L, a.O, a.P or a.J report
 * for a child and move it outward by that child's margin from its hq6 layout params. The padding
 * methods give the content start and end of the layout manager itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Calculates positions for a layout manager based on orientation.
 * Orientation 0 measures horizontally, any other value vertically.
 */
public final class OrientationMeasurer {
   public final int orientation;
   public final androidx.recyclerview.widget.a layoutManager;

   public OrientationMeasurer(androidx.recyclerview.widget.a layoutManager, int orientation) {
      this.orientation = orientation;
      this.layoutManager = layoutManager;
   }

   public final int getDecoratedEnd(View view) {
      switch (orientation) {
         case 0: {
            // The child's layout params must be hq6, or the cast throws ClassCastException.
            final ViewGroup.MarginLayoutParams params = (hq6) view.getLayoutParams();
            // Example: a.O giving 100 with rightMargin 8 yields an end of 108.
            return androidx.recyclerview.widget.a.O(view) + params.rightMargin;
         }

         default: {
            final ViewGroup.MarginLayoutParams params = (hq6) view.getLayoutParams();
            // Vertical end: a.J plus the bottom margin.
            return androidx.recyclerview.widget.a.J(view) + params.bottomMargin;
         }
      }
   }

   public final int getDecoratedStart(View view) {
      switch (orientation) {
         case 0: {
            ViewGroup.MarginLayoutParams params = (hq6) view.getLayoutParams();
            // The start moves back by the margin, so a.L giving 20 with leftMargin 4 yields 16.
            return androidx.recyclerview.widget.a.L(view) - params.leftMargin;
         }

         default: {
            ViewGroup.MarginLayoutParams params = (hq6) view.getLayoutParams();
            // Vertical start: a.P minus the top margin.
            return androidx.recyclerview.widget.a.P(view) - params.topMargin;
         }
      }
   }

   public final int getEndAfterPadding() {
      switch (orientation) {
         case 0:
            // Example: n of 1080 with right padding 24 gives a content end of 1056.
            return layoutManager.n - layoutManager.getPaddingRight();

         default:
            // Vertical content end: field o minus the bottom padding.
            return layoutManager.o - layoutManager.getPaddingBottom();
      }
   }

   public final int getStartAfterPadding() {
      switch (orientation) {
         case 0:
            // The content start is just the leading padding, so it is 0 when there is no padding.
            return layoutManager.getPaddingLeft();

         default:
            return layoutManager.getPaddingTop();
      }
   }
}
