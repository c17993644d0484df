/*
 * Builds the create-folder dialog. It inflates a name field, sets the folder hint on it, and
 * places it in a dialog whose create button gives that field and this fragment to
 * DialogClickListener3 kind 0, which acts on the entered name.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.R;

/** Asks for a new folder's name; OK makes it in the folder shown (DialogClickListener3 kind 0). */
public final class CreateFolderDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = requireActivity();
        // The throwaway FrameLayout lets the layout's parameters resolve, and passing false keeps
        // the view unattached so the dialog can take it.
        View view = getLayoutInflater().inflate(R.layout.dialog_create_dir, new FrameLayout(activity), false);
        EditText editText = view.findViewById(android.R.id.text1);
        ((TextInputLayout) view.findViewById(R.id.textLayout)).setHint(R.string.folder_hint);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitleResource(R.string.menu_create_dir);
        builder.params.iconId = R.drawable.ic_menu_new_folder;
        builder.customView = view;
        builder.setViewInternal(view);
        // The listener holds the field itself, so it reads the name when the button is clicked.
        builder.setPositiveButtonResource(R.string.menu_create_dir, new DialogClickListener3(0, editText, this));
        builder.setNegativeButtonResource(R.string.cancel, null);
        return builder.create();
    }
}
