/*
 * Horizontal strip at the start of a TextInputLayout holding an optional start icon and an
 * optional prefix text view. The constructor reads styled attributes for the icon's drawable,
 * tint, description, checkability, minimum size and scale type, and for the prefix's text,
 * appearance and color, then adds both children. updateVisibility shows the strip while the icon
 * is visible or unhidden prefix text exists, then asks the input layout to refresh its
 * decorations. The prefix padding is recomputed from the edit text on each measure and whenever
 * the icon's visibility changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.internal.CheckableImageButton;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.TextInputLayout;

public final class TextInputPrefixLayout extends LinearLayout {
    public final TextInputLayout inputLayout;
    public final AppCompatTextView prefixView;
    public CharSequence prefixText;
    public final CheckableImageButton startIconView;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public View.OnLongClickListener startIconLongClickListener;
    public ImageView.ScaleType startIconScaleType;
    public int startIconMinSize;
    public boolean textHidden;

    public TextInputPrefixLayout(final TextInputLayout inputLayout, StyledAttributes attributes) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts gone and horizontal; updateVisibility decides later whether it shows. The layout
        // params wrap the width, fill the parent height and use start gravity.
        this.setVisibility(8);
        this.setOrientation(0);
        this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        this.startIconView = (CheckableImageButton) LayoutInflater.from(this.getContext()).inflate(R.layout.design_text_input_start_icon, (ViewGroup)this, false);
        (this.prefixView = new AppCompatTextView(this.getContext())).setAccessibilityLiveRegion(1);
        // With a large font scale the icon's end margin is set to zero.
        if (ErrorLogger.isLargeFontScale(this.getContext())) {
            ((ViewGroup.MarginLayoutParams)this.startIconView.getLayoutParams()).setMarginEnd(0);
        }
        // Clear the start icon's click and long-click listeners
        final View.OnLongClickListener longClickListener = this.startIconLongClickListener;
        this.startIconView.setOnClickListener(null);
        Features2.setIconOnLongClickListener(this.startIconView, longClickListener);
        this.startIconLongClickListener = null;
        this.startIconView.setOnLongClickListener(null);
        Features2.setIconOnLongClickListener(this.startIconView, null);
        // Tint list and mode are read before the drawable, because setStartIconDrawable applies
        // them at once.
        if (((TypedArray)attributes.array).hasValue(70)) {
            this.startIconTintList = ErrorLogger.getColorStateListAttr(this.getContext(), attributes, 70);
        }
        if (((TypedArray)attributes.array).hasValue(71)) {
            this.startIconTintMode = PreferenceUtils.toPorterDuffMode(((TypedArray) attributes.array).getInt(71, -1), null);
        }
        if (((TypedArray)attributes.array).hasValue(67)) {
            this.setStartIconDrawable(attributes.getDrawable(67));
            if (((TypedArray)attributes.array).hasValue(66)) {
                this.setStartIconContentDescription(((TypedArray) attributes.array).getText(66));
            }
            // Checkability is set only when a drawable attribute exists, and defaults to true.
            this.startIconView.setCheckable(((TypedArray)attributes.array).getBoolean(65, true));
        }
        // The default size is the material minimum touch target dimension; a negative size fails
        // construction.
        final int dimensionPixelSize = ((TypedArray)attributes.array).getDimensionPixelSize(68, this.getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (dimensionPixelSize < 0) {
            Failures.fail("startIconSize cannot be less than 0");
            throw null;
        }
        // The icon's minimum width and height change only when the size differs from the stored
        // value, which starts at 0.
        if (dimensionPixelSize != this.startIconMinSize) {
            this.startIconMinSize = dimensionPixelSize;
            this.startIconView.setMinimumWidth(dimensionPixelSize);
            this.startIconView.setMinimumHeight(dimensionPixelSize);
        }
        if (((TypedArray)attributes.array).hasValue(69)) {
            final int scaleTypeIndex = ((TypedArray) attributes.array).getInt(69, -1);
            this.startIconView.setScaleType(this.startIconScaleType = Features2.toScaleType(scaleTypeIndex));
        }
        this.prefixView.setVisibility(8);
        this.prefixView.setId(R.id.textinput_prefix_text);
        this.prefixView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.prefixView.setTextAppearance(((TypedArray) attributes.array).getResourceId(61, 0));
        if (((TypedArray)attributes.array).hasValue(62)) {
            this.prefixView.setTextColor(attributes.getColorStateList(62));
        }
        final CharSequence text = ((TypedArray)attributes.array).getText(60);
        // Empty text is stored as null, so updateVisibility treats it as no prefix, while the view
        // still gets the raw text.
        this.prefixText = !TextUtils.isEmpty(text) ? text : null;
        this.prefixView.setText(text);
        // Runs after prefixText is stored and the icon may have been shown, so the strip's
        // visibility reflects both.
        this.updateVisibility();
        this.addView((View)this.startIconView);
        this.addView((View)this.prefixView);
        this.startIconView.setOnFocusableChangedListener(new FocusableChangedListener(3, this));
    }

    // Width in front of the prefix text: the visible start icon plus the start paddings.
    public final int getOffsetWidth() {
        int n = 0;
        // The icon and its end margin count only while the icon is visible. For example, a 48 px
        // icon with a 4 px margin, no padding here and a 16 px prefix start padding gives 68.
        if (this.startIconView.getVisibility() == 0) {
            n = this.startIconView.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams)this.startIconView.getLayoutParams()).getMarginEnd();
        }
        return n + (this.getPaddingStart() + this.prefixView.getPaddingStart());
    }

    public final void setStartIconContentDescription(final CharSequence charSequence) {
        // Compares by reference, so an equal but different CharSequence is still applied.
        if (this.startIconView.getContentDescription() != charSequence) {
            this.startIconView.setContentDescription(charSequence);
            Features2.applyContentDescription(this.startIconView, this.startIconLongClickListener, charSequence);
        }
    }

    public final void setStartIconDrawable(final Drawable drawable) {
        this.startIconView.setImageDrawable(drawable);
        if (drawable != null) {
            // Tint is applied before the icon is shown and the state tint after; a null drawable
            // instead hides the icon, drops its listeners and clears its description.
            Features2.applyIconTint(this.inputLayout, this.startIconView, this.startIconTintList, this.startIconTintMode);
            this.setStartIconVisible(true);
            Features2.applyIconStateTint(this.inputLayout, this.startIconView, this.startIconTintList);
        }
        else {
            this.setStartIconVisible(false);
            final View.OnLongClickListener longClickListener = this.startIconLongClickListener;
            this.startIconView.setOnClickListener(null);
            Features2.setIconOnLongClickListener(this.startIconView, longClickListener);
            this.startIconLongClickListener = null;
            this.startIconView.setOnLongClickListener(null);
            Features2.setIconOnLongClickListener(this.startIconView, null);
            this.setStartIconContentDescription(null);
        }
    }

    public final void setStartIconVisible(final boolean visible) {
        if (this.startIconView.getVisibility() == 0 != visible) {
            // Moves focus to the edit text before a focused icon is hidden, so focus does not stay
            // on a view that is gone.
            if (!visible && this.startIconView.hasFocus()) {
                final EditText editText = this.inputLayout.getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }
            this.startIconView.setVisibility(visible ? 0 : 8);
            // Padding comes first because the prefix's start padding depends on whether the icon
            // is visible.
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    @Override
    public final void onMeasure(final int n, final int n2) {
        // Padding is refreshed after every measure so that it follows the edit text's compound
        // paddings.
        super.onMeasure(n, n2);
        this.updatePrefixPadding();
    }

    public final void updatePrefixPadding() {
        final EditText editText = this.inputLayout.editText;
        // Without an attached edit text there is no padding to copy, so nothing changes.
        if (editText == null) {
            return;
        }
        int paddingStart;
        // With the icon visible the prefix needs no start padding; otherwise it takes the edit
        // text's start padding. Top and bottom follow the edit text's compound paddings, and the
        // end uses the prefix-to-text dimension.
        if (this.startIconView.getVisibility() == 0) {
            paddingStart = 0;
        }
        else {
            paddingStart = editText.getPaddingStart();
        }
        this.prefixView.setPaddingRelative(paddingStart, editText.getCompoundPaddingTop(), this.getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding), editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // The prefix shows only when text is set and textHidden is false.
        final int prefixVisibility = (this.prefixText != null && !this.textHidden) ? 0 : 8;
        this.setVisibility(this.startIconView.getVisibility() == 0 || prefixVisibility == 0 ? 0 : 8);
        this.prefixView.setVisibility(prefixVisibility);
        // The input layout is told last, after both visibilities are final.
        this.inputLayout.refreshDecorations();
    }
}
