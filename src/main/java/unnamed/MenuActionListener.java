/*
 * Routes a popup menu click by kind to one of three handlers, each casting the owner to its own
 * type: a PlaylistFragment for 8, a ConnectionsAdapter for 0, and a TransferFragment otherwise.
 * The row position picks the item from that owner's adapter. Each handler returns false when the
 * menu item isn't its own or the row or screen is gone, and true otherwise.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.MediaItem;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.ReceiveService;
import dev.seltadex.apps.anexplorer.share.TransferService;

/**
 * A row's popup menu, by kind: 0 a saved connection's, 8 the playlist's, any other the transfer
 * list's (cases 0, 8 and the default of ActionHandler, a merged class that can't compile).
 */
public final class MenuActionListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Adapter position of the row whose menu was opened.
     */
    public final int position;
    public final int kind;
    /**
     * The owner is cast without a check, so a kind paired with the wrong owner type throws
     * ClassCastException.
     */
    public final Object owner;

    public MenuActionListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (kind == 0) {
            return onConnectionMenuItemClick(menuItem);
        }
        // Any kind other than 0 and 8 goes to the transfer menu.
        if (kind != 8) {
            return onTransferMenuItemClick(menuItem);
        }
        PlaylistFragment playlistFragment = (PlaylistFragment) owner;
        if (menuItem.getItemId() != R.id.action_delete) {
            return false;
        }
        PlaylistAdapter playlistAdapter = playlistFragment.adapter;
        if (playlistAdapter == null) {
            return false;
        }
        MediaItem mediaItem = playlistAdapter.getItem(position);
        if (mediaItem == null) {
            return false;
        }
        // Without a controller, the item stays in the adapter and only the empty state is
        // refreshed.
        if (playlistFragment.mediaController != null) {
            // The index comes from the app-wide playlist, not the adapter position. When it is -1
            // (not found), the controller call is skipped but the adapter row is still removed.
            int indexOf = DocumentsApplication.instance.playlist.indexOf(mediaItem);
            if (indexOf != -1) {
                playlistFragment.mediaController.removeMediaItem(indexOf);
            }
            playlistAdapter.removeItem(mediaItem);
            playlistFragment.updateEmptyState();
        }
        playlistFragment.updateEmptyState();
        AppInstance.logEvent("delete_playlist_item");
        return true;
    }

    /**
     * Edit runs a cloud account's sign-in again, and opens the connection dialog on other saved
     * connections, except for "server", whose Edit does nothing. Delete asks first, except for
     * "server", which only shows an error. The owner is the rows' adapter.
     */
    private boolean onConnectionMenuItemClick(MenuItem menuItem) {
        ConnectionsAdapter connectionsAdapter = (ConnectionsAdapter) owner;
        BaseFragment fragment = (BaseFragment) connectionsAdapter.listener;
        // Stops before any dialog is built when the fragment's activity is no longer active.
        if (!ActivityStates.isActive(fragment.getActivity())) {
            return false;
        }
        Cursor item = connectionsAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        // The row's _id is what the delete listener and the edit dialog receive to name the
        // connection.
        int connectionId = CursorUtils.getInt(item, "_id");
        ConnectionConfig connection = NetworkRepository.fromCursor(item);
        int id = menuItem.getItemId();
        if (id != R.id.menu_edit) {
            if (id != R.id.menu_delete) {
                return false;
            }
            // Connections of type "server" are never deleted from here. Every other type gets a
            // confirmation whose positive button carries the delete.
            if (!ActivityOptionsFactory.isEqual(connection.type, "server")) {
                DialogBuilder alert = new DialogBuilder(fragment.requireActivity());
                alert.setMessage(R.string.message_delete_connections);
                alert.params.iconId = R.drawable.ic_menu_delete;
                alert.setPositiveButton(R.string.menu_delete, new DeleteConnectionClickListener(connectionsAdapter.listener, connectionId));
                alert.setNegativeButton(R.string.cancel, null);
                AlertDialog dialog = alert.create();
                // With cancel off, back presses and outside taps leave the dialog open, so only
                // Delete or Cancel closes it.
                dialog.setCancelable(false);
                dialog.show();
                AppInstance.logEvent("connection_delete");
            } else {
                ActivityStates.showError(fragment.getActivity(), R.string.message_default_server_delete);
            }
        } else if (StringUtils.startsWith(connection.type, "cloud", false)) {
            ((CloudConnectionsFragment) fragment).openCloudConnection(connection.title, connection.type);
        } else if (!ActivityOptionsFactory.isEqual(connection.type, "server")) {
            CreateConnectionDialog dialog = new CreateConnectionDialog();
            Bundle b = new Bundle();
            // The edit dialog receives the row's _id under the key connection_id.
            b.putInt("connection_id", connectionId);
            dialog.setArguments(b);
            dialog.show(fragment.getParentFragmentManager(), "CreateConnectionFragment");
            AppInstance.logEvent("connection_edit");
        }
        // This is also reached when Edit on "server" did nothing, so that click still counts as
        // handled.
        return true;
    }

    /**
     * Cancel sends TRANSFER_CANCEL to the send or the receive service, by the transfer's direction,
     * with the peer's id as the data's path.
     */
    private boolean onTransferMenuItemClick(MenuItem menuItem) {
        TransferFragment fragment = (TransferFragment) owner;
        // Only Cancel is handled, and only while the activity is active.
        if (!ActivityStates.isActive(fragment.getActivity()) || menuItem.getItemId() != R.id.menu_cancel) {
            return false;
        }
        // A missing adapter, row or peer leaves nothing to cancel.
        TransferEntry item = fragment.adapter != null ? fragment.adapter.getItem(position) : null;
        if (item == null || item.peer == null) {
            return false;
        }
        Context context = fragment.requireActivity();
        // Send transfers go to TransferService, and every other direction goes to ReceiveService.
        Class<?> service = item.direction == TransferType.Send ? TransferService.class : ReceiveService.class;
        Intent intent = new Intent("dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL", null, context, service)
                .setData(new Uri.Builder().path(item.peer.id).build());
        // With request code 0, a later cancel for the same service and data replaces the earlier
        // one.
        try {
            PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).send();
        } catch (PendingIntent.CanceledException e) {
            // If the PendingIntent was cancelled before send, the click is reported as unhandled.
            return false;
        }
        return true;
    }
}
