/*
 * Builds the dialog that asks for a new file name. It inflates the directory-creation layout,
 * changes its hint, fills in any "display_name" argument, and passes the text field to
 * DialogClickListener3 for the confirm button. The fragment must have arguments, because
 * requireArguments throws when there are none.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.R;

public final class CreateFileDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity requireActivity = requireActivity();
        requireActivity.getClass();
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater.getClass();
        // The temporary FrameLayout only supplies layout params for inflation; false leaves the
        // view unattached so the dialog can own it.
        View inflate = layoutInflater.inflate(R.layout.dialog_create_dir, new FrameLayout(requireActivity), false);
        EditText editText = (EditText) inflate.findViewById(android.R.id.text1);
        ((TextInputLayout) inflate.findViewById(R.id.textLayout)).setHint(R.string.file_hint);
        String string = requireArguments().getString("display_name");
        if (!TextUtils.isEmpty(string)) {
            editText.setText(string);
            string.getClass();
            // Places the cursor after the last character, so a prefilled "notes" leaves it at
            // index 5.
            editText.setSelection(string.length());
        }
        DialogBuilder builder = new DialogBuilder(requireActivity);
        builder.setTitleResource(R.string.menu_create_file);
        builder.params.iconId = R.drawable.ic_menu_new_file;
        builder.customView = inflate;
        builder.setViewInternal(inflate);
        builder.setPositiveButtonResource(R.string.menu_create_file, new DialogClickListener3(1, editText, this));
        builder.setNegativeButtonResource(R.string.cancel, null);
        return builder.create();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        // Tags the root view with the "create_file" label under the clarity fragment id.
        view.setTag(com.microsoft.clarity.R.id.clarity_fragment_tag, "create_file");
    }
}
