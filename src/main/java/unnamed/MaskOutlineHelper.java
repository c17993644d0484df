/*
 * Keeps a MaskableFrameLayout's outline clipping in step with the mask held by co7's fields b and
 * c. The constructor installs a do7 outline provider; a() then recomputes the corner radius and
 * the maskEmpty flag and switches clipping to match. b() being true means clipping to the outline
 * is off.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.google.android.material.carousel.MaskableFrameLayout;

public final class MaskOutlineHelper extends co7 {
    public boolean maskEmpty = false;
    public float cornerRadius = 0.0F;

    public MaskOutlineHelper(MaskableFrameLayout maskableLayout) {
        super();
        this.applyOutlineProvider(maskableLayout);
    }

    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new do7(this, 0));
    }

    @Override
    public final void a(MaskableFrameLayout maskableLayout) {
        // The corner radius falls to 0 when either b or c is null.
        this.cornerRadius = this.b == null || this.c == null ? 0.0F : this.b.f.a(this.c);
        // maskEmpty is set only when c is non-empty and b.j(c) holds.
        this.maskEmpty = !this.c.isEmpty() && this.b != null && this.b.j(this.c);
        maskableLayout.setClipToOutline(!this.b());
        // Without outline clipping, the view is fully redrawn; with it, only the outline is
        // recomputed.
        if (this.b()) {
            maskableLayout.invalidate();
        } else {
            maskableLayout.invalidateOutline();
        }
    }

    @Override
    public final boolean b() {
        // true when the mask flag is not set or when co7's a is set.
        return !this.maskEmpty || this.a;
    }
}
