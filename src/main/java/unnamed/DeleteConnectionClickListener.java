/*
 * Deletes one saved connection when the user confirms the dialog. It removes the row with the
 * stored id through the content resolver. Only when a row was actually removed does it drop the
 * cached entry in NetworkRepository, announce changed roots for the cloud or network authority,
 * and ask the screen to reload. A failed delete is logged and reported but leaves the cache and
 * the list untouched.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

public final class DeleteConnectionClickListener implements DialogInterface.OnClickListener {
	public final ConnectionsAdapter.ConnectionListener fragment;
	public final int connectionId;

	public DeleteConnectionClickListener(ConnectionsAdapter.ConnectionListener fragment, int connectionId) {
		this.fragment = fragment;
		this.connectionId = connectionId;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		ConnectionsAdapter.ConnectionListener fragment = this.fragment;
		Context context = fragment.requireActivity();
		context.getClass();
		String[] selectionArgs = new String[1];
		long id = connectionId;
		LruCache cache = NetworkRepository.cacheById;
		int deleted = 0;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			Uri uri = ExplorerProvider.getConnectionsUri();
			selectionArgs[0] = String.valueOf(id);
			// The id goes in as a selection argument for the "_id = ?" placeholder. Zero rows
			// removed (for example an id already gone) counts the same as a failure, so nothing
			// downstream runs.
			if (contentResolver.delete(uri, "_id = ?", selectionArgs) > 0) {
				deleted = 1;
			}
		} catch (Exception e) {
			Log.w("NetworkRepository", "Failed to delete connection: " + e.getMessage());
			ErrorLogger.logError(e, false);
		}
		if (deleted != 0) {
			// The cached entry for this id is dropped so a later lookup cannot return a connection
			// whose row no longer exists.
			NetworkRepository.invalidate((int) id);
		}
		if (deleted != 0) {
			// The drawer and the provider of the screen's kind of connection drop its root with it.
			RootsRepository.notifyRootsChanged(context, fragment instanceof CloudConnectionsFragment
					? CloudDocumentsProvider.AUTHORITY : ClassUtils.NETWORK_AUTHORITY);
			fragment.reloadConnections();
		}
	}
}
