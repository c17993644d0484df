/*
 * A cursor listing one directory's documents that keeps a directory watcher running while it is
 * open. The constructor registers change notification on the child-documents URI for the parent
 * id. It then joins the provider's shared observers map, creating and starting a DirectoryObserver
 * for the directory if none exists yet. close leaves that observer and stops and removes it when
 * no cursor still listens, and notifyChanged lets the observer refresh the cursor.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import dev.seltadex.apps.anexplorer.provider.ExternalStorageProvider;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public final class DocumentsCursor2 extends ObjectArrayCursor {
    public final File file;
    public final ExternalStorageProvider provider;

    public DocumentsCursor2(ExternalStorageProvider provider, String[] proj, String parentDocumentId, File parent) {
        super(proj);
        this.provider = provider;
        Uri childDocumentsUri = UriUtils.buildChildDocumentsUri("dev.seltadex.apps.anexplorer.externalstorage.documents", parentDocumentId);
        ContentResolver contentResolver = provider.getContext().getContentResolver();
        // From Android Q the list-taking notification method is used, and earlier versions get the
        // single-URI form.
        if (AndroidVersion.isAtLeastQ()) {
            setNotificationUris(contentResolver, Arrays.asList(childDocumentsUri));
        } else {
            setNotificationUri(contentResolver, childDocumentsUri);
        }
        this.file = parent;

        ConcurrentHashMap observerMap = ExternalStorageProvider.cache;
        // Lookup, creation and registration all happen under the map's lock, so two cursors on the
        // same directory share one observer instead of starting two.
        synchronized (provider.observers) {
            DirectoryObserver directoryObserver = (DirectoryObserver) provider.observers.get(parent);
            if (directoryObserver == null) {
                directoryObserver = new DirectoryObserver(
                        provider,
                        parent,
                        provider.getContext().getContentResolver(),
                        childDocumentsUri
                );
                directoryObserver.startWatching();
                provider.observers.put(parent, directoryObserver);
            }
            directoryObserver.listeners.add(this);
        }
    }

    @Override
    public final void close() {
        super.close();
        ExternalStorageProvider provider = this.provider;
        File parent = this.file;
        ConcurrentHashMap map = ExternalStorageProvider.cache;
        synchronized (provider.observers) {
            DirectoryObserver remove = (DirectoryObserver) provider.observers.get(parent);
            if (remove != null) {
                remove.listeners.remove(this);
                // The last cursor to close for a directory stops its watcher, so an observer lives
                // only while some cursor listens to it.
                if (remove.listeners.size() == 0) {
                    provider.observers.remove(parent);
                    remove.stopWatching();
                }
            }
        }
    }

    public final void notifyChanged() {
        // Signals a change with selfChange false, so the cursor's registered content observers are
        // told.
        onChange(false);
    }
}
