package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import dev.seltadex.apps.anexplorer.DocumentsActivity;

/**
 * The create dialogs' OK button. Kind 1, the create-file dialog, is case 1 of
 * DialogActionClickListener, which stays out of the build until the classes of its other cases come in.
 */
public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickListener3(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 1) {
            return;
        }
        EditText text = (EditText) target;
        Fragment fragment = (CreateFileDialogFragment) payload;
        String name = text.getText().toString();
        String mimeType = fragment.requireArguments().getString("mime_type");
        if (fragment.getActivity() instanceof DocumentsActivity) {
            DocumentsActivity activity = (DocumentsActivity) fragment.getActivity();
            RootInfo rootInfo = activity.getCurrentRoot();
            // Without a current root no file is created and no message is shown.
            if (rootInfo != null) {
                new CreateFileTask(activity, rootInfo, mimeType, name)
                        .executeOnExecutor(TaskExecutors.executorFor(rootInfo.providerKey), new Void[0]);
            }
        }
    }
}
