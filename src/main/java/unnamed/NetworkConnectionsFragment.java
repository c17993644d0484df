/*
 * Shows the saved non-cloud connections from the explorer provider in a RecyclerView, as a
 * two-column grid or a list by the user's setting. The fragment is the adapter's listener, so row
 * taps and reloads come back here. reloadConnections swaps in a fresh cursor and closes the old
 * one, and onDestroyView releases the last one. A tap maps the row to its root through the app's
 * roots repository and opens it in the activity.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

/**
 * The saved network connections (the drawer's network root): picking one opens its root, and Add
 * opens the connection dialog for the protocol picked.
 */
public final class NetworkConnectionsFragment extends BaseFragment implements ConnectionsAdapter.ConnectionListener {
    public ConnectionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_connections, container, false);
        RecyclerView list = view.findViewById(R.id.list);
        boolean grid = SettingsActivity.isGridPreferred();
        list.setLayoutManager(grid ? new GridLayoutManager(requireContext(), 2) : new LinearLayoutManager(requireContext()));
        // The adapter's second argument follows the layout: 1 for grid, 0 for list.
        adapter = new ConnectionsAdapter(requireActivity(), grid ? 1 : 0);
        adapter.listener = this;
        list.setAdapter(adapter);
        view.findViewById(R.id.add_connection).setOnClickListener(this::showAddMenu);
        reloadConnections();
        return view;
    }

    private void showAddMenu(View anchor) {
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        menu.inflate(R.menu.menu_add_connection);
        menu.setOnMenuItemClickListener(this::onAddItemClicked);
        menu.show();
    }

    private boolean onAddItemClicked(MenuItem item) {
        int id = item.getItemId();
        // WebDAV is stored under the type "http", and any id not matched here, including FTP's,
        // falls back to "ftp".
        String type = id == R.id.connection_sftp ? "sftp" : id == R.id.connection_smb ? "smb"
                : id == R.id.connection_webdav ? "http" : "ftp";
        CreateConnectionDialog.showDialog(getParentFragmentManager(), type);
        return true;
    }

    /** Reads the saved connections (not the cloud ones) again; ends the loading a save started. */
    @Override
    public void reloadConnections() {
        // The pattern %cloud% drops every connection whose type contains "cloud" anywhere, not
        // only as a prefix.
        Cursor cursor = requireContext().getContentResolver().query(ExplorerProvider.getConnectionsUri(), null,
                "type NOT LIKE ?", new String[]{"%cloud%"}, "_id ASC");
        Cursor old = adapter.cursor;
        adapter.swapCursor(cursor);
        // The replaced cursor is closed only when it differs from the new one, so the adapter
        // never keeps a closed cursor.
        if (old != null && old != cursor) {
            old.close();
        }
        ((DocumentsActivity) requireActivity()).setLoading(false);
    }

    @Override
    public void onConnectionClick(View view, int position) {
        // When a header row is shown, list position 1 maps to cursor row 0.
        Cursor row = adapter.getItem(adapter.showHeader ? position - 1 : position);
        if (row == null) {
            return;
        }
        ConnectionConfig connection = NetworkRepository.fromCursor(row);
        DocumentsActivity activity = (DocumentsActivity) requireActivity();
        RootInfo root = ((DocumentsApplication) activity.getApplication()).rootsRepository.getValue().rootForConnection(connection);
        // A connection with no matching root opens nothing.
        if (root != null) {
            activity.onRootPicked(root);
        }
    }

    @Override
    public void onDestroyView() {
        Cursor cursor = adapter.cursor;
        // The cursor is detached from the adapter before it is closed, so no later bind reads a
        // closed cursor.
        adapter.swapCursor(null);
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroyView();
    }
}
