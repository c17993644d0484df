/*
 * Applies one horizontal side of the window insets as padding to up to two views, choosing the
 * side by layout direction. The insets object is returned unchanged.
 */
package unnamed;

import android.view.View;

public final class InsetsPaddingListener implements ParameterParser {
    public final boolean isRtl;
    public final PaddedViews views;

    public InsetsPaddingListener(boolean z, PaddedViews paddedViews) {
        this.isRtl = z;
        this.views = paddedViews;
    }

    @Override
    public final WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        view.getClass();
        InsetBounds bounds = insets.impl.getInsets(647);
        bounds.getClass();
        boolean z = this.isRtl;
        // RTL pads only the right edge and LTR only the left: with insets of left 24 and right 0
        // in LTR, the views get left padding 24 and right padding 0.
        int left = z ? 0 : bounds.left;
        int right = z ? bounds.right : 0;
        PaddedViews paddedViews = this.views;
        View primaryView = paddedViews.primaryView;
        if (primaryView != null) {
            primaryView.setPadding(left, primaryView.getPaddingTop(), right, primaryView.getPaddingBottom());
        }
        View secondaryView = paddedViews.secondaryView;
        if (secondaryView != null) {
            // Unlike the primary view, which keeps its top and bottom padding, the secondary view
            // has both cleared.
            secondaryView.setPadding(left, 0, right, 0);
        }
        return insets;
    }
}
