package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

/**
 * Inserts or updates a network connection row in the background, then refreshes whichever
 * connections screen is showing.
 */
public final class SaveConnectionTask extends AsyncTaskTarget {
    public final FileOperationActivity context;
    public final int connectionId;
    public final ConnectionConfig connection;

    public SaveConnectionTask(FileOperationActivity activity, ConnectionConfig connection, int connectionId) {
        this.context = activity;
        this.connection = connection;
        this.connectionId = connectionId;
    }

    @Override
    public final Object doInBackground(final Object[] parameters) {
        NetworkRepositoryCompanion repository = NetworkRepository.Companion;
        ConnectionConfig config = this.connection;
        ContentValues values = new ContentValues();
        values.put("title", config.title);
        values.put("scheme", config.scheme);
        values.put("type", config.type);
        values.put("path", config.path);
        values.put("host", config.host);
        // Port and anonymous_login are stored as integers, with the login flag as 1 or 0.
        values.put("port", Integer.valueOf(config.port));
        values.put("username", config.username);
        values.put("anonymous_login", Integer.valueOf(config.anonymousLogin ? 1 : 0));
        values.put("domain", config.domain);
        // The password is stored through CredentialEncoder, not as entered.
        values.put("password", CredentialEncoder.encode(config.password));
        int id = this.connectionId;
        boolean saved = false;
        Uri uri;
        int updatedRows;
        // A zero id means a new connection
        if (id == 0) {
            uri = this.context.getContentResolver().insert(ExplorerProvider.getConnectionsUri(), values);
            updatedRows = 0;
        } else {
            // The update matches on _id; zero updated rows counts as not saved.
            updatedRows = this.context.getContentResolver().update(ExplorerProvider.getConnectionsUri(), values, "_id = ?", new String[]{String.valueOf(id)});
            uri = null;
        }
        // Saving succeeded if the insert returned a URI or the update changed at least one row.
        if (uri != null || updatedRows != 0) {
            saved = true;
        }
        if (saved) {
            // For inserts, id is still 0 at this point.
            NetworkRepository.invalidate(id);
        }
        return saved;
    }

    @Override
    public final void onPostExecute(final Object result) {
        if ((Boolean) result) {
            // Both document authorities are notified so their roots reload.
            String[] authorities = {"dev.seltadex.apps.anexplorer.networkstorage.documents",
                    "dev.seltadex.apps.anexplorer.cloudstorage.documents"};
            RootsBroadcaster.notifyRootsChanged(this.context, authorities);

            Object found = this.context.getSupportFragmentManager().findFragmentByTag("NetworkConnectionsFragment");
            NetworkConnectionsFragment networkFrag = found instanceof NetworkConnectionsFragment ? (NetworkConnectionsFragment) found : null;
            int serverMode = DeviceServerFragment.defaultMode;
            DeviceServerFragment serverFrag = (DeviceServerFragment) this.context.getSupportFragmentManager().findFragmentByTag("DeviceServerFragment");

            // The network fragment takes priority; when it is present, the server fragment branch
            // never runs.
            if (networkFrag != null) {
                networkFrag.reloadConnections();

                final boolean isNew = this.connectionId == 0;
                String networkState = isNew ? "added" : "updated";
                // A new connection is opened only if the fragment's activity is still active.
                // Updates only reload the list and show a toast.
                boolean shouldOpenNewConnection = isNew && ActivityStates.isActive(networkFrag.getActivity());
                if (shouldOpenNewConnection) {
                    DocumentsActivity documentsActivity = (DocumentsActivity) networkFrag.getActivity();
                    DocumentsAppCompanion appCompanion = DocumentsApplication.Companion;
                    final DocumentInfo2 documentInfo = DocumentsAppCompanion.getProviders(documentsActivity).rootForConnection(connection);

                    // The multi-select manager is handed over before the root is opened.
                    documentsActivity.multiSelectManager = networkFrag.getMultiSelectManager();
                    documentsActivity.openRoot(documentInfo);
                }
                ActivityStates.showToast(this.context, "Network " + networkState);
                return;
            }
            if (serverFrag != null) {
                final Context applicationContext = serverFrag.getContext();
                if (applicationContext != null) {

                    RootsBroadcaster.notifyRootsChanged(applicationContext, "dev.seltadex.apps.anexplorer.networkstorage.documents",
                            "dev.seltadex.apps.anexplorer.cloudstorage.documents");
                    ConnectionConfig config = NetworkRepository.findById(applicationContext, serverFrag.serverConnectionId);
                    serverFrag.refreshState();
                    // refreshState always runs; onConnectionAvailable runs only when the server
                    // connection id resolves to a stored config.
                    if (config == null) return;
                    serverFrag.onConnectionAvailable();
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        this.context.setLoading(true);
    }
}
