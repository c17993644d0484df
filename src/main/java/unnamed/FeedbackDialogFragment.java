/*
 * A dialog fragment for feedback, error reports, purchase restore and purchase management
 * requests, with a details field and an email field. show passes details, title and subject as
 * arguments, and onCreate reads them back and derives mode flags from words in the subject.
 * onCreateDialog then builds the view, icon and buttons from those flags. The email field is
 * prefilled from a stored preference and is enabled or disabled depending on whether an account
 * chooser is available. Two account picker launchers are registered in the constructor, with
 * callback modes 0 and 1.
 */
package unnamed;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.R;

import java.io.Serializable;

public final class FeedbackDialogFragment extends DialogFragment {

    public EditText detailsEdit;
    /**
     * These default to empty strings and are replaced in onCreate from the arguments, so
     * onCreateDialog can use them without null checks.
     */
    public String details = "";
    public String subject = "";
    public String title = "";
    /**
     * isPro comes from the extra_pro argument and the other flags from words in the subject;
     * together they pick the email hint, the icon and the positive button text.
     */
    public boolean isPro;
    public boolean isRestore;
    public boolean isManage;
    public boolean isError;
    public PurchaseRecord purchase;
    /**
     * Launcher registered in the constructor with AccountResultCallback mode 0.
     */
    public final ActivityResultLauncher accountPicker;
    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;

    /**
     * Account types passed as the allowed types to AccountManager.newChooseAccountIntent; whether
     * that chooser intent resolves decides if the email field is editable.
     */
    public static final String[] EMAIL_PACKAGES = {
            "com.google",
            "com.google.android.legacyimap",
            "com.google.work",
            "com.microsoft.office.outlook",
            "com.microsoft.office.outlook.USER_ACCOUNT",
            "com.outlook.Z7.eas",
            "com.microsoft.exchange",
            "com.yahoo.mobile.client.android.mail",
            "com.aol.mobile.aolapp",
            "com.zoho.accounts",
            "com.samsung.android.email.provider",
            "com.linkedin.android",
            "com.facebook.auth.login",
            "org.mozilla.thunderbird",
            "com.protonmail.android",
            "ch.protonmail.android",
            "com.tutanota.tutanota",
            "com.fastmail.app",
            "com.maildroid",
            "com.asus.email",
            "com.htc.android.mail",
            "com.sonymobile.email"
    };

    /**
     * Stores the arguments under the extra_details, extra_title and extra_subject keys that
     * onCreate reads, then shows the dialog with the tag ja5. The pro and purchase arguments are
     * not set here, so a dialog shown this way has isPro false and no purchase.
     */
    public static final void show(
            FragmentManager manager,
            String details,
            String title,
            String subject)
    {
        // getClass throws NullPointerException for a null manager before any work is done.
        manager.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("extra_details", details);
        bundle.putString("extra_title", title);
        bundle.putString("extra_subject", subject);
        FeedbackDialogFragment dialogFragment = new FeedbackDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager, "ja5");
    }


    /**
     * Both launchers are registered during construction, because AndroidX requires registration
     * before the fragment is created.
     */
    public FeedbackDialogFragment() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        AccountResultCallback callback = new AccountResultCallback(this, 0);
        ActivityResultLauncher accountPicker = registerForActivityResult(contract, callback);
        accountPicker.getClass();
        this.accountPicker = accountPicker;

        ActivityResultContracts.StartActivityForResult restoreContract = new ActivityResultContracts.StartActivityForResult();
        AccountResultCallback restoreCallback = new AccountResultCallback(this, 1);
        ActivityResultLauncher accountPickerRestore = registerForActivityResult(restoreContract, restoreCallback);
        accountPickerRestore.getClass();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        activity.getClass();
        LayoutInflater inflater = getLayoutInflater();
        inflater.getClass();
        // A temporary FrameLayout supplies layout parameters for inflation; because attachToRoot
        // is false, the root view is not added to it.
        FrameLayout parent = new FrameLayout(activity);
        View rootView = inflater.inflate(R.layout.dialog_message, parent, false);

        detailsEdit = rootView.findViewById(android.R.id.text1);
        emailLayout = rootView.findViewById(R.id.emailLayout);
        emailInput = rootView.findViewById(R.id.email);

        // Restore and manage requests use a purchase-specific email hint.
        if(isManage || isRestore) {
            if(emailLayout != null) {
                emailLayout.setHint(R.string.email_purchase_hint);
            }
        }

        // A stored address is shown only when it matches the email pattern, so an empty or
        // malformed value leaves the field blank.
        String address = PreferenceUtils.getStringPreference("ACCOUNT_EMAIL");
        fillEmailAddress(address);

        boolean isRemoteAuth = AppUtils.isAccountPickerDisabled();
        boolean isGmailInstalled = false;

        // The field stays editable when the picker is disabled or when no activity handles the
        // chooser intent; in both cases the address must be typed.
        if (!isRemoteAuth) {
            Context context = getContext();
            String description = StringResources.getString(getContext(), R.string.account_description);
            Intent accountsIntent = AccountManager.newChooseAccountIntent(null, null,
                    EMAIL_PACKAGES, description, null, null, null);
            accountsIntent.getClass();
            isGmailInstalled = !ActivityStates.canResolveIntent(context, accountsIntent);
            isGmailInstalled = isGmailInstalled || AppUtils.isAccountPickerDisabled();
        } else {
            isGmailInstalled = true;
        }

        // This enables or disables the email field and its picker icon, not the send button.
        setSendEnabled(isGmailInstalled);

        TextInputLayout textLayout = rootView.findViewById(R.id.textLayout);
        textLayout.setBoxCornerRadii(36.0F, 36.0F, 36.0F, 36.0F);
        int okText = R.string.send_confirm;
        // A pro dialog hides the details field and turns the positive button into a purchase
        // button.
        if(isPro) {
            textLayout.setVisibility(View.GONE);
            okText = R.string.purchase;
        }
        // With focus navigation the details field is not focusable, and a click listener handles
        // taps instead.
        if(FeatureFlags.instance.usesFocusNavigation()) {
            if(detailsEdit != null) {
                detailsEdit.setFocusable(false);
            }
            if(detailsEdit != null) {
                detailsEdit.setOnClickListener(new DetailsClickListener(this));
            }
        }

        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitleText(title);
        dialog.customView = rootView;
        dialog.setView(rootView);
        // Restore takes priority, then manage or pro give the premium icon, and otherwise isError
        // picks the bug icon over the feedback icon; for example, the subject "Manage Error" sets
        // isManage and isError and still shows the premium icon.
        int img = isRestore ? R.drawable.ic_other_store : (!isManage && !isPro) ? (isError ? R.drawable.ic_bug : R.drawable.ic_feedback) : R.drawable.ic_premium;
        dialog.params.iconId = img;
        dialog.cancelOnTouchOutside = false;
        // The form's send button closes the dialog only once its checks pass.
        dialog.positiveDismisses = false;
        dialog.setPositiveButtonResource(okText, new DialogClickListener2(this, activity, textLayout, 1));
        dialog.setNegativeButtonResource(R.string.cancel, null);
        dialog.setCancelable(false);

        // Only manage requests get a help button.
        if(isManage) {
            dialog.setExtraButton(R.string.help, new HelpButtonListener(12, this));
        }
        return dialog.create();
    }

    /**
     * The address is saved as the ACCOUNT_EMAIL preference and shown only when it is non-empty and
     * matches Patterns.EMAIL_ADDRESS; any other input changes nothing.
     */
    public final void fillEmailAddress(String address) {
        if (!TextUtils.isEmpty(address) && Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            PreferenceUtils.setDefaultPreference(address, "ACCOUNT_EMAIL");
            if(emailInput != null) {
                emailInput.setText(address);
            }
        }
    }

    /**
     * Returns early when the email view is absent. When disabled, the field gets a dropdown arrow
     * whose click listener receives this fragment and the activity.
     */
    public final void setSendEnabled(boolean enabled) {
        if(emailInput == null) {
            return;
        }
        emailInput.setEnabled(enabled);
        // end icon mode: none when enabled, custom when disabled
        int iconMode = enabled ? 0 : -1;
        if(emailLayout != null) {
            emailLayout.setEndIconMode(iconMode);
        }
        if (!enabled) {
            FragmentActivity activity = getActivity();
            if(emailLayout != null) {
                emailLayout.setEndIconDrawable(R.drawable.material_ic_menu_arrow_down_black_24dp);
            }
            if(emailLayout != null) {
                emailLayout.setEndIconOnClickListener(new EndIconClickListener(6, this, activity));
            }
        }
        // The keyboard is set to always visible only when a dialog window already exists; the step
        // is skipped when no dialog exists yet.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateDialog, so the fields it sets are ready when the view is
        // built.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String details = arguments.getString("extra_details", "");
            details.getClass();
            this.details = details;

            String title = arguments.getString("extra_title", "");
            title.getClass();
            this.title = title;

            String subject = arguments.getString("extra_subject", "");
            subject.getClass();
            this.subject = subject;

            isPro = arguments.getBoolean("extra_pro", false);
            // A missing purchase, or one of another type, leaves the field null.
            Serializable purchase = arguments.getSerializable("extra_product_purchase");
            this.purchase = purchase instanceof PurchaseRecord ? (PurchaseRecord) purchase : null;

            // The flags come from case-sensitive substring checks, so more than one can be true;
            // for example, "Restore Error" sets both isRestore and isError.
            if (!TextUtils.isEmpty(subject)) {
                isError = subject.contains("Error");
                isRestore = subject.contains("Restore");
                isManage = subject.contains("Manage");
            }
        }
    }
}
