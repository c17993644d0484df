package unnamed;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.SelectableGroup;

/**
 * SwitchingDelegate's kind 19, the purchase screen's plan choice: the checked card picks the plan
 * bought. A copy, as SwitchingDelegate names media-session and 7-Zip types that can't be had.
 */
public final class PlanSelectionListener implements SelectableGroup.OnCheckedChangeListener {
    public final PurchaseActivity activity;

    public PlanSelectionListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SelectableGroup group, int checkedId) {
        // The yearly card selects the yearly SKU and the lifetime card the payment product id. Any
        // other id leaves selectedPlan as it was.
        if (checkedId == R.id.cardYearly) {
            activity.selectedPlan = AppInstance.getYearlySku();
        } else if (checkedId == R.id.cardLifetime) {
            activity.selectedPlan = AdsVisibility.getPaymentProductId();
        }
    }
}
