/*
 * Base for dialog fragments that show a subclass layout in one of two ways, chosen by the
 * "is_bottom_dialog" argument. In normal mode, onCreateDialog inflates the layout, lets the
 * subclass fill it through setupContentView and wraps it in a DialogBuilder dialog. In bottom
 * mode, the layout comes through the regular fragment view path, and onViewCreated sets it up and
 * moves it into the dialog. Subclasses supply only the layout id and the setup hook, and each mode
 * calls that hook from one place.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public abstract class BaseDialogFragment extends DialogFragmentBase2 {

    public abstract int getLayoutResId();

    public abstract void setupContentView(View view);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing arguments fall back to the normal dialog mode.
        this.bottomDialog = arguments != null ? arguments.getBoolean("is_bottom_dialog") : false;
        // Dialog mode is forced on whatever the base class decided.
        this.mShowsDialog = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated without attaching it to the container so that onViewCreated can
        // hand it to the dialog instead.
        return this.bottomDialog ? layoutInflater.inflate(getLayoutResId(), viewGroup, false) : super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (this.bottomDialog) {
            setupContentView(view);
            Dialog dialog = this.mDialog;
            // If no dialog exists yet, the view is still set up but is not attached to anything.
            if (dialog != null) {
                dialog.setContentView(view);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Bottom dialogs get their content in onViewCreated
        if (this.bottomDialog) {
            return super.onCreateDialog(bundle);
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        // The view is inflated with no parent, because the dialog, not a container, hosts it.
        View view = layoutInflater.inflate(getLayoutResId(), (ViewGroup) null, false);
        setupContentView(view);
        DialogBuilder dialogBuilder = new DialogBuilder(Objects.requireNonNull(requireContext()));
        // The view is stored as the builder's custom view and also passed to its internal setter
        // before the dialog is built.
        dialogBuilder.customView = view;
        dialogBuilder.setViewInternal(view);
        return dialogBuilder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
