package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.media3.common.MediaItem;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

/** Kind 8: the playlist row's popup menu (case 8 of ActionHandler, a merged class that can't compile). */
public final class MenuActionListener implements PopupMenu.OnMenuItemClickListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public MenuActionListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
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
        // Without a media controller the queue is left as is and only the views refresh.
        if (playlistFragment.mediaController != null) {
            int indexOf = DocumentsApplication.instance.playlist.indexOf(mediaItem);
            // The item is removed from the player only if it is still in the shared media queue.
            // Either way it is taken out of the adapter's list.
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
}
