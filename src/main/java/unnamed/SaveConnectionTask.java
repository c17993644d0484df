/*
 * AsyncTask that saves one network connection to the explorer content provider and refreshes the
 * UI afterwards. onPreExecute shows the loading state. doInBackground inserts a new row when
 * connectionId is 0 and otherwise updates the row with that _id, then returns a Boolean that says
 * whether anything was written. onPostExecute clears loading in every case. On success it notifies
 * root changes for two authorities, reloads the connections fragment if one is present, opens a
 * newly added connection and shows a toast.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

public final class SaveConnectionTask extends AsyncTask<Object, Void, Object> {
    public final DocumentsActivity context;
    public final int connectionId;
    public final ConnectionConfig connection;

    public SaveConnectionTask(DocumentsActivity activity, ConnectionConfig connection, int connectionId) {
        this.context = activity;
        this.connection = connection;
        this.connectionId = connectionId;
    }

    @Override
    public final Object doInBackground(final Object[] parameters) {
        ConnectionConfig config = this.connection;
        ContentValues values = new ContentValues();
        values.put("title", config.title);
        values.put("scheme", config.scheme);
        values.put("type", config.type);
        values.put("path", config.path);
        values.put("host", config.host);
        values.put("port", Integer.valueOf(config.port));
        values.put("username", config.username);
        // The boolean is stored as 1 or 0 because ContentValues has no boolean-to-int mapping for
        // this column here.
        values.put("anonymous_login", Integer.valueOf(config.anonymousLogin ? 1 : 0));
        values.put("domain", config.domain);
        // The password is stored only after passing through CredentialEncoder, never as the raw
        // field.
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
            // The id goes in as a selection argument string; for example, id 5 gives "_id = ?"
            // with ["5"].
            updatedRows = this.context.getContentResolver().update(ExplorerProvider.getConnectionsUri(), values, "_id = ?", new String[]{String.valueOf(id)});
            uri = null;
        }
        // An insert counts as saved when it returns a non-null uri, and an update when it touches
        // at least one row, so updating a deleted id reports failure.
        if (uri != null || updatedRows != 0) {
            saved = true;
        }
        if (saved) {
            // For a new connection the id is still 0 at this point, so invalidate receives 0, not
            // the id of the inserted row.
            NetworkRepository.invalidate(id);
        }
        return saved;
    }

    @Override
    public final void onPostExecute(final Object result) {
        // Loading is cleared before the result is checked, so a failed save also ends the loading
        // state.
        this.context.setLoading(false);
        // The cast relies on doInBackground always returning a Boolean.
        if ((Boolean) result) {
            String[] authorities = {"dev.seltadex.apps.anexplorer.networkstorage.documents",
                    "dev.seltadex.apps.anexplorer.cloudstorage.documents"};
            RootsRepository.notifyRootsChanged(this.context, authorities);

            // If no fragment carries this tag, nothing is reloaded and no toast is shown.
            Object found = this.context.getSupportFragmentManager().findFragmentByTag("NetworkConnectionsFragment");
            NetworkConnectionsFragment networkFrag = found instanceof NetworkConnectionsFragment ? (NetworkConnectionsFragment) found : null;
            // The network fragment takes priority. The device server screen, the other one that
            // saves connections, is not in this build.
            if (networkFrag != null) {
                networkFrag.reloadConnections();

                final boolean isNew = this.connectionId == 0;
                String networkState = isNew ? "added" : "updated";
                // Only newly added connections are opened, and only while the fragment's activity
                // is active.
                boolean shouldOpenNewConnection = isNew && ActivityStates.isActive(networkFrag.getActivity());
                if (shouldOpenNewConnection) {
                    DocumentsActivity documentsActivity = (DocumentsActivity) networkFrag.getActivity();
                    // The root is looked up from the saved connection config, not from a provider
                    // uri.
                    final RootInfo documentInfo = ((dev.seltadex.apps.anexplorer.DocumentsApplication) documentsActivity.getApplication()).rootsRepository.getValue().rootForConnection(connection);
                    documentsActivity.onRootPicked(documentInfo);
                }
                // The toast reads "Network added" or "Network updated".
                ActivityStates.showToast(this.context, "Network " + networkState);
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        this.context.setLoading(true);
    }
}
