/*
 * Shows one of three action cards (usage-access permission, available update, build notice),
 * either as a dialog or as a plain fragment view, chosen by the "action_id" and "is_dialog"
 * arguments that onCreate reads. In dialog mode onCreateDialog inflates the card layout and binds
 * it through setupViews; otherwise onCreateView inflates the same layout and onViewCreated binds
 * it. Every card button routes to onClick, which pops the back stack and, for the update card,
 * stores "update_show" as false. Both fields must be set before the view or dialog is built, which
 * the fragment lifecycle ensures by running onCreate first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.card.MaterialCardView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.ActionCardView;

import java.util.Set;

public final class ActionDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Chooses the card content: 1, 2 and 3 each have a case in setupViews and onClick, and any
     * other value keeps the dummy icon and strings.
     */
    public int actionId;
    /**
     * Picks which creation path builds the view, so exactly one of onCreateDialog or onViewCreated
     * calls setupViews.
     */
    public boolean isDialog;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Outside dialog mode the default dialog is returned unchanged, and the content comes from
        // onCreateView instead.
        if (!isDialog) {
            return super.onCreateDialog(bundle);
        }
        Context context = requireContext();
        context.getClass();
        DialogBuilder builder = new DialogBuilder(context);
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater.getClass();
        // Inflated without a parent because the dialog builder, not a container, takes ownership
        // of the view.
        View view = layoutInflater.inflate(R.layout.fragment_action, null, false);
        view.getClass();
        setupViews(view);
        builder.setView(view);
        return builder.create();
    }

    public final void setupViews(View view) {
        ActionCardView actionCardView = view.findViewById(R.id.warningCard);
        FeatureFlags featureFlags = FeatureFlags.instance;
        // With the flag on, the card gets a transparent background and dpToPx(16) padding on the
        // left, top and right, with dpToPx(56) at the bottom.
        if (featureFlags.isEnabled()) {
            ((MaterialCardView) actionCardView.findViewById(R.id.card_view)).setCardBackgroundColor(Color.TRANSPARENT);
            LinearLayout linearLayout = (LinearLayout) actionCardView.findViewById(R.id.layout_view);
            int i = ActivityStates.dpToPx(16);
            linearLayout.setPadding(i, i, i, ActivityStates.dpToPx(56));
        }

        actionCardView.setCancelOnClickListener(this);
        actionCardView.setOnClickListener(this);
        actionCardView.setNeutralOnClickListener(this);

        // These defaults stay in place when actionId matches none of the cases below.
        int icon = R.drawable.ic_dummy_icon;
        int message = R.string.dummy_string;
        int button = R.string.dummy_string;
        String summary = "";
        boolean cancelVisible = true;

        switch (actionId) {
            case 1:
                icon = R.drawable.ic_doc_apk;
                message = R.string.app_usage_permission_description;
                button = R.string.button_app_usage;
                break;
            case 2:
                actionCardView.setNeutralText(R.string.action_disable);
                icon = R.drawable.ic_update;
                message = R.string.app_update_available;
                button = R.string.menu_download;
                break;
            case 3:
                boolean experimentalBuild = featureFlags.isEnabled();
                icon = R.drawable.ic_bug;
                message = R.string.app_build_description;
                button = R.string.menu_download;
                // For the build card, the cancel control is shown only when the same feature flag
                // that changed the padding is on.
                cancelVisible = experimentalBuild;
                break;
        }

        actionCardView.setIcon(icon);
        actionCardView.setText(message);
        // The summary is set only when non-empty.
        if (!TextUtils.isEmpty(summary)) {
            actionCardView.setSummary(summary);
        }
        actionCardView.setButtonText(button);
        // Passes the display mode on so the card can adjust itself to being shown inside a dialog.
        actionCardView.setDialog(isDialog);
        actionCardView.setCancelVisibility(cancelVisible);
    }

    @Override
    public final void onClick(View view) {
        view.getClass();
        // button1 is the primary action and button2 the negative one; any other view id only
        // closes the card.
        switch (view.getId()) {
            case android.R.id.button1:
                DocumentsActivity activity = (DocumentsActivity) getActivity();
                if (activity == null) return;
                // For action ids other than 1 and 2, the primary button does nothing in this
                // branch.
                switch (actionId) {
                    case 1:
                        // Opens the usage access settings and closes the card, whether or not
                        // access is then given.
                        AppUtils.startIntent(activity, new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;
                    case 2:
                        // Turns off the update prompt, so it is not shown again.
                        PreferenceUtils.setPreference(activity, "update_show", Boolean.FALSE);
                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;
                }
                break;
            // The card is closed before the preference is written; for the update card, dismissing
            // therefore stops future prompts just as accepting does.
            case android.R.id.button2:
                requireActivity().getSupportFragmentManager().popBackStack();
                if (actionId == 2) {
                    DocumentsActivity documentsActivity = (DocumentsActivity) getActivity();
                    if (documentsActivity != null) {
                        PreferenceUtils.setPreference(documentsActivity, "update_show", Boolean.FALSE);
                    }
                }
                break;
            default:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields 0, which matches no case, so the card shows the defaults.
            actionId = args.getInt("action_id");
            isDialog = args.getBoolean("is_dialog", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        // In embedded mode the view is inflated into the given container without being attached,
        // and setupViews binds it later in onViewCreated.
        if (!isDialog) {
            return layoutInflater.inflate(R.layout.fragment_action, viewGroup, false);
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        // In dialog mode setupViews already ran in onCreateDialog, so skipping it here keeps the
        // listeners and texts from being bound twice.
        if (!isDialog) {
            setupViews(view);
        }
    }
}
