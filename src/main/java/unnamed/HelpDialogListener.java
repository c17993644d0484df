/*
 * Opens a support request from the purchase screen when the help dialog's button is pressed. It
 * calls ActivityStates.contactSupport with the more_help string, a fixed label, the device details
 * and the help icon.
 */
package unnamed;

import android.content.DialogInterface;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;

/** The help dialog's "more help" button: a support request with the device details. */
public final class HelpDialogListener implements DialogInterface.OnClickListener {
    public final PurchaseActivity activity;
    public final int kind;

    public HelpDialogListener(PurchaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The device details are gathered at click time, not when the listener is made.
        ActivityStates.contactSupport(activity, StringResources.getString(activity, R.string.more_help),
                "AnExplorer Help", ActivityStates.getSupportDetails(activity), R.drawable.ic_menu_help);
    }
}
