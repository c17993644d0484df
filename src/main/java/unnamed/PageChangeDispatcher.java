/*
 * Page-change callback whose behavior depends on mode. Mode 0 records the selected page on the
 * pager and calls e() when scrolling returns to idle. Any other mode moves focus off the pager
 * when a page is selected.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeDispatcher extends PageChangeCallback {
   public final int mode;
   public final ViewPager2 pager;

   public PageChangeDispatcher(ViewPager2 viewPager2, int mode) {
      super();
      this.mode = mode;
      this.pager = viewPager2;
   }

   @Override
   public void onScrollStateChanged(int state) {
      int mode = this.mode;
      if (mode != 0) {
         return;
      }
      if (state == 0) {
         ViewPager2 pager = this.pager;
         pager.e();
      }
   }

   @Override
   public final void onPageSelected(int position) {
      switch (this.mode) {
         case 0:
            ViewPager2 selectedPager = this.pager;
            // Only a changed position is stored and followed by t.K(); reselecting the same page
            // does nothing.
            if (selectedPager.d != position) {
               selectedPager.d = position;
               selectedPager.t.K();
               return;
            } else {
               return;
            }
         default:
            ViewPager2 focusPager = this.pager;
            // If focus is still inside the pager after clearing, focus is requested on j with
            // direction 2 (View.FOCUS_FORWARD).
            focusPager.clearFocus();
            if (focusPager.hasFocus()) {
               focusPager.j.requestFocus(2);
            }
      }
   }
}
