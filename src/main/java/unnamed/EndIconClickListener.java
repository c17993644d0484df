/*
 * Launches the system account chooser through the fragment's accountPicker when the field's end
 * icon is tapped; accountPicker receives the choice.
 */
package unnamed;

import android.accounts.AccountManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dev.seltadex.apps.anexplorer.R;

/** The support dialog's email field, where an account chooser serves: its drop-down icon opens the chooser (kind 6). */
public final class EndIconClickListener implements View.OnClickListener {
    public final FeedbackDialogFragment fragment;
    public final FragmentActivity activity;

    public EndIconClickListener(int kind, FeedbackDialogFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String description = StringResources.getString(activity, R.string.account_description);
        // EMAIL_PACKAGES is passed as the allowed account types, so only accounts of those types
        // are offered. The description string replaces the chooser's own text.
        fragment.accountPicker.launch(AccountManager.newChooseAccountIntent(null, null,
                FeedbackDialogFragment.EMAIL_PACKAGES, description, null, null, null));
    }
}
