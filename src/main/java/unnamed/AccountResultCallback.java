package unnamed;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The account chooser's answer to the support dialog: the picked account's name fills its email field. Kind 0 is the
 * email field's picker, kind 1 the restore picker's; both answer the same way.
 */
public final class AccountResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FeedbackDialogFragment fragment;

    /**
     * The kind is not kept, since both kinds answer the same way.
     */
    public AccountResultCallback(FeedbackDialogFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled or empty result leaves the field as it is; without the account extra,
        // fillEmailAddress gets null.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            fragment.fillEmailAddress(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        }
    }
}
