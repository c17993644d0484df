/*
 * Applies XML styling and tint to a CompoundButton's button drawable. loadFromAttributes reads one
 * styled attribute set, picks the button drawable, passes any tint list or tint mode straight to
 * the button, and then recycles the attributes. applyButtonTint uses the helper's own public tint
 * fields instead. It copies the stored list and mode onto a mutated copy of the current drawable
 * and reinstalls that copy, and it does nothing unless one of the has-flags is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public final class CompoundButtonTintHelper {
    public final CompoundButton compoundButton;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * Each flag decides whether applyButtonTint pushes the matching stored value. Both start
     * false, so with the default fields applyButtonTint leaves the drawable alone.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public boolean tintApplied;

    public CompoundButtonTintHelper(CompoundButton compoundButton) {
        this.compoundButton = compoundButton;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        CompoundButton compoundButton = this.compoundButton;
        Context context = compoundButton.getContext();
        int[] attrs = StyleableAttrs.COMPOUND_BUTTON;
        StyledAttributes styledAttributes = StyledAttributes.obtain(context, attributeSet, attrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) styledAttributes.typedArray;
        ViewAttributes.saveAttributeData(compoundButton, compoundButton.getContext(), attrs, attributeSet, (TypedArray) styledAttributes.typedArray, defStyleAttr);
        try {
            // Prefer the drawable at index 1; fall back to index 0 if it is missing or cannot be loaded
            setDrawable: {
                if (typedArray.hasValue(1)) {
                    int resourceId = typedArray.getResourceId(1, 0);
                    if (resourceId != 0) {
                        try {
                            compoundButton.setButtonDrawable(AndroidVersion.getDrawable(compoundButton.getContext(), resourceId));
                            // Leaving the labelled block here skips the index 0 fallback, while a
                            // NotFoundException falls through to it.
                            break setDrawable;
                        } catch (Resources.NotFoundException unused) {
                        }
                    }
                }
                if (typedArray.hasValue(0)) {
                    int resourceId = typedArray.getResourceId(0, 0);
                    if (resourceId != 0) {
                        compoundButton.setButtonDrawable(AndroidVersion.getDrawable(compoundButton.getContext(), resourceId));
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(styledAttributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                compoundButton.setButtonTintMode(TintModes.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling sits in finally so the attributes are released even if a drawable or
            // colour lookup throws.
            styledAttributes.recycle();
        }
    }

    public final void applyButtonTint() {
        CompoundButton compoundButton = this.compoundButton;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                // The tint goes onto a mutated drawable so it changes only this button's drawable
                // state, not state shared with other users of the same resource.
                Drawable mutate = buttonDrawable.mutate();
                if (this.hasTintList) {
                    mutate.setTintList(this.buttonTintList);
                }
                if (this.hasTintMode) {
                    mutate.setTintMode(this.buttonTintMode);
                }
                // A stateful drawable gets the button's current drawable state right away, without
                // waiting for the next state change.
                if (mutate.isStateful()) {
                    mutate.setState(compoundButton.getDrawableState());
                }
                compoundButton.setButtonDrawable(mutate);
            }
        }
    }
}
