package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.DocumentsProvider;

import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

/** What the app's document providers share on top of the framework's DocumentsProvider. */
public abstract class BaseDocumentsProvider extends DocumentsProvider {
    /** Set while roots are being loaded. */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public abstract Cursor queryChildDocuments(String parentDocId, String[] projection, String sortOrder, Bundle queryArgs);

    @Override
    public Cursor queryChildDocuments(String parentDocId, String[] projection, String sortOrder) throws FileNotFoundException {
        // The older framework call has no query arguments, so Bundle.EMPTY is passed in place of
        // them.
        return queryChildDocuments(parentDocId, projection, sortOrder, Bundle.EMPTY);
    }

    @Override
    public Cursor queryChildDocuments(String parentDocId, String[] projection, Bundle queryArgs) throws FileNotFoundException {
        // Both framework calls end in the four-argument form. Subclasses never get null query
        // arguments, and from this call no sort order.
        return queryChildDocuments(parentDocId, projection, null, queryArgs != null ? queryArgs : Bundle.EMPTY);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /** Loads what the provider shows (its roots) in the background. */
    public void loadHistory() {
    }

    /** Copies the document at sourcePath into the folder targetFolderId. */
    public boolean uploadDocument(String sourcePath, String targetFolderId, boolean replace) {
        // False unless a provider overrides it to copy documents.
        return false;
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }
}
