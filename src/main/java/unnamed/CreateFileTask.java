package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;
import android.widget.Toast;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;

/**
 * Creates a file, or a folder when the type is the folder type, in the folder shown, or at the top
 * of the root when none of the root's folders is shown. The list follows the provider's change.
 */
public final class CreateFileTask extends AsyncTask<Void, Void, Uri> {
    private final DocumentsActivity activity;
    private final ContentResolver resolver;
    private final Uri parentUri;
    private final String mimeType;
    private final String displayName;

    public CreateFileTask(DocumentsActivity activity, RootInfo root, String mimeType, String displayName) {
        this.activity = activity;
        // The resolver is taken here, on the calling thread, so doInBackground reads nothing from
        // the activity.
        this.resolver = activity.getContentResolver();
        DirectoryFragment directory = activity.getCurrentDirectory();
        // The folder shown is used only when its authority is the root's; otherwise the file goes
        // into the root's top folder.
        String parentId = directory != null && root.authority.equals(directory.getAuthority())
                ? directory.getDocumentId() : root.documentId;
        this.parentUri = DocumentsContract.buildDocumentUri(root.authority, parentId);
        this.mimeType = mimeType;
        this.displayName = displayName;
    }

    @Override
    protected Uri doInBackground(Void... voids) {
        try {
            return DocumentsContract.createDocument(resolver, parentUri, mimeType, displayName);
        } catch (Exception e) {
            // Any failure becomes null, which onPostExecute reports as create_error.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        // Success shows nothing, since the list follows the provider's change.
        if (uri == null) {
            Toast.makeText(activity, R.string.create_error, Toast.LENGTH_SHORT).show();
        }
    }
}
