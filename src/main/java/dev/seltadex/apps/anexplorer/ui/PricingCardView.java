/*
 * Builds a checkable MaterialCardView in code, holding a column of three text views: the
 * struck-through old price, the price itself and the extra text. The outline colour follows the
 * checked state through setChecked, so a group that checks one card shows it outlined. Callers
 * fill in the texts and choose whether the old price shows.
 */
package dev.seltadex.apps.anexplorer.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import dev.seltadex.apps.anexplorer.R;

/**
 * A checkable card showing one plan: its price, the price it is discounted from (struck through)
 * and the payment frequency.
 */
public class PricingCardView extends MaterialCardView {

    private final TextView paymentPrice;
    private final TextView discountPrice;
    private final TextView paymentPriceExtra;

    public PricingCardView(Context context) {
        this(context, null);
    }

    public PricingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckable(true);
        // Sizes are given in dp and converted to pixels; at density 3, for example, the stroke is
        // 6 px and the padding 48 px.
        setStrokeWidth((int) (2 * getResources().getDisplayMetrics().density));
        setStrokeColor(context.getColor(R.color.pricing_card_stroke));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        discountPrice = new TextView(context);
        // The strike-through flag is ORed in, so the text view's other paint flags are kept.
        discountPrice.setPaintFlags(discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        paymentPrice = new TextView(context);
        // A single-argument setTextSize is in sp, so the price grows with the user's font scale.
        paymentPrice.setTextSize(22);
        paymentPriceExtra = new TextView(context);
        column.addView(discountPrice);
        column.addView(paymentPrice);
        column.addView(paymentPriceExtra);
        addView(column);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Recolours the outline on every check change, using one colour when checked and the plain
        // stroke colour when not.
        setStrokeColor(getContext().getColor(checked ? R.color.pricing_card_checked : R.color.pricing_card_stroke));
    }

    public void setPaymentPrice(String price) {
        paymentPrice.setText(price);
    }

    public void setDiscountPrice(String price) {
        discountPrice.setText(price);
    }

    public void setDiscountPriceVisible(boolean visible) {
        // GONE removes the old price from the layout, so the price moves up instead of leaving a
        // gap.
        discountPrice.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPaymentPriceExtra(String extra) {
        paymentPriceExtra.setText(extra);
    }
}
