package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;

import java.util.Locale;

/**
 * The create dialogs' OK button. Kind 5 saves the connection dialog's connection. Kind 0, the create-folder dialog, and kind 1,
 * the create-file dialog, are cases 0 and 1 of DialogActionClickListener, which stays out of the build until the classes of
 * its other cases come in.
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
        // Kinds are checked 4, 5, 0, then 1; any other kind does nothing.
        if (kind == 4) {
            openStream((EditText) target, (Activity) payload);
            return;
        }
        if (kind == 5) {
            saveConnection((CreateConnectionDialog) target);
            return;
        }
        if (kind == 0) {
            createFolder((EditText) target, (CreateFolderDialogFragment) payload);
            return;
        }
        if (kind != 1) {
            return;
        }
        EditText text = (EditText) target;
        Fragment fragment = (CreateFileDialogFragment) payload;
        String name = text.getText().toString();
        // requireArguments throws when the fragment has no arguments; a missing "mime_type" gives
        // null.
        String mimeType = fragment.requireArguments().getString("mime_type");
        // With any other host the tap does nothing.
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

    /**
     * Kind 0: a folder of the typed name in the folder shown. Anything other than a FileOperationActivity host does
     * nothing; an empty name or no current root shows create_error instead of starting a task.
     */
    private static void createFolder(EditText text, CreateFolderDialogFragment fragment) {
        String name = text.getText().toString();
        // The host is checked before the name, so with another host the tap shows no toast.
        if (!(fragment.getActivity() instanceof FileOperationActivity)) {
            return;
        }
        FileOperationActivity activity = (FileOperationActivity) fragment.getActivity();
        RootInfo rootInfo = activity.getCurrentRoot();
        if (!android.text.TextUtils.isEmpty(name) && rootInfo != null) {
            // CreateFileTask makes a folder for the folder type.
            new CreateFileTask((DocumentsActivity) activity, rootInfo, android.provider.DocumentsContract.Document.MIME_TYPE_DIR, name)
                    .executeOnExecutor(TaskExecutors.executorFor(rootInfo.providerKey), new Void[0]);
        } else {
            ActivityStates.showToast(activity, dev.seltadex.apps.anexplorer.R.string.create_error);
        }
    }

    /**
     * Kind 5: the connection the dialog's fields give, saved by SaveConnectionTask as a new row, or
     * over the row being edited. An empty port is 0, the protocol's own.
     */
    private static void saveConnection(CreateConnectionDialog fragment) {
        // An id of 0 means a new connection; any other id names the row to overwrite.
        int id = fragment.connectionId;
        // An id with no row leaves edited null, so the type falls back to "client".
        ConnectionConfig edited = id != 0 ? NetworkRepository.findById(fragment.requireContext(), id) : null;
        String type = edited != null && !android.text.TextUtils.isEmpty(edited.type) ? edited.type : "client";
        // The protocol picked from the dialog's list (FTP, FTPS, ...) while the list is shown, else the dialog's own.
        String scheme = fragment.schemeInput.isShown()
                ? fragment.schemeInput.getText().toString().toLowerCase(java.util.Locale.ROOT) : fragment.connectionType;
        String port = String.valueOf(fragment.portInput.getText()).trim();
        // Read once; it sets both the key choice for SFTP and anonymousLogin.
        boolean switchOn = fragment.anonymousSwitch.isChecked();
        // For SFTP the switch means a private key, which then stands in the password column.
        boolean usesKey = "sftp".equals(scheme);
        // The host and path are trimmed, while the username, password and domain keep their
        // spaces.
        ConnectionConfig config = new ConnectionConfig(id, type, scheme, String.valueOf(fragment.hostInput.getText()).trim(),
                port.isEmpty() ? 0 : Integer.parseInt(port), String.valueOf(fragment.pathInput.getText()).trim(),
                String.valueOf(fragment.usernameInput.getText()), usesKey && switchOn ? fragment.privateKeyData
                        : String.valueOf(fragment.passwordInput.getText()), String.valueOf(fragment.domainInput.getText()), 0);
        config.title = String.valueOf(fragment.nameInput.getText());
        // Recorded for every scheme, SFTP included, where the switch chose the key.
        config.anonymousLogin = switchOn;
        new SaveConnectionTask((DocumentsActivity) fragment.requireActivity(), config, id).execute();
    }

    /**
     * Kind 4, the network stream dialog (case 4 of DialogActionClickListener): the URL in the field, opened in the screen its
     * extension's MIME type calls for.
     */
    private static void openStream(EditText text, Activity activity) {
        // Trimmed first so stray spaces around a pasted URL do not fail validation.
        String s = text.getText().toString().trim();
        // isValidUrl judges the text by its form; it does not try to reach the host.
        if (URLUtil.isValidUrl(s)) {
            Uri uri = Uri.parse(s);
            // The extension is lower-cased with Locale.ROOT so "JPG" and "jpg" map to the same MIME type in every locale.
            String mimeType = ResultUtils.mimeTypeForExtension(ResultUtils.getExtension(s).toLowerCase(Locale.ROOT));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            // The read grant goes with the uri when it is a content: URL.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The class is set, so the intent is explicit and goes to the app's own screen for the
            // type, with no chooser.
            intent.setClass(activity, MediaHelper.resolveActivityClass(null, mimeType));
            try {
                // A failure to start is shown as toast_no_application and logged, not thrown
                // again.
                activity.startActivity(intent, ActivityOptionsFactory.createOptions());
            } catch (Exception e) {
                ActivityStates.showToast(activity, R.string.toast_no_application);
                ClassUtils.logException(e, false);
            }
        } else {
            ActivityStates.showToast(activity, R.string.error_invalid_url);
        }
    }
}
