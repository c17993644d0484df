package unnamed;

import android.content.DialogInterface;

import dev.seltadex.apps.anexplorer.R;

/** The Help button of the support dialog's manage look (kind 12): the payments help that the purchase screen gives. */
public final class HelpButtonListener implements DialogInterface.OnClickListener {
    public final FeedbackDialogFragment fragment;

    /**
     * kind is not kept; every instance shows the same help dialog.
     */
    public HelpButtonListener(int kind, FeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // requireActivity throws when the fragment is no longer attached.
        DialogBuilder help = new DialogBuilder(fragment.requireActivity());
        help.setTitle(R.string.help);
        help.setMessage(R.string.payments_help_description);
        help.params.iconId = R.drawable.ic_menu_help;
        help.setPositiveButton(R.string.okay, null);
        help.show();
    }
}
