package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

/** A choice in one of the player's single-choice dialogs: closes the dialog and hands on the chosen index. */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final TrackMenuController controller;
    public final int checkedItem;
    public final Function1 onChoice;

    public ChoiceClickListener(TrackMenuController controller, int checkedItem, Function1 onChoice) {
        this.controller = controller;
        this.checkedItem = checkedItem;
        this.onChoice = onChoice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared before the callback runs, so a dialog that the callback opens and stores is not
        // wiped afterwards.
        controller.dialog = null;
        onChoice.invoke(which);
    }
}
