/*
 * Holds the title TextView of a row view and, depending on global feature flags, makes the row
 * unfocusable or adds 10 dp of top padding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TitleViewHolder extends ViewHolderBase2 {
    public final TextView titleView;


    public TitleViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(android.R.id.title);

        if(FeatureFlags.instance.isFocusDisabled()) {
            view.setFocusable(false);
        }

        if(FeatureFlags.instance.isAltInputMode()) {
            view.setPadding(0, AppUtils.dpToPx(10), 0, 0);
        }
    }
}
