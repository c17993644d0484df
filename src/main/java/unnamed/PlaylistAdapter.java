/*
 * Holds the playback queue as a list of media items and turns each one into a row, reusing holders
 * the RecyclerView hands back. A queue given to submitList replaces every row at once, while
 * removeItem takes out one row so only that row is redrawn. Each new holder gets two click
 * listeners of the same class, mode 0 for the whole row and mode 1 for its menu button, and both
 * receive this adapter and the holder. Binding reads the title and location from the item's uri
 * and takes the icon from dataSource, which keeps one icon for each media kind.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collection;

/** The rows of the playback queue: each item's icon, title and where it is; a tap plays it, the menu button offers delete. */
public final class PlaylistAdapter extends RecyclerView.Adapter<PlaylistViewHolder> {
    /**
     * Every element is treated as a MediaItem when a row is read, though the list is typed as
     * Object.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Must be set before the first row is bound, because onBindViewHolder reads each row's icon
     * from it.
     */
    public PlaylistDataSource dataSource;
    public PlaylistFragment fragment;

    /**
     * Returns null for a position outside 0 to size minus 1 instead of throwing.
     */
    public MediaItem getItem(int position) {
        return position >= 0 && position < items.size() ? (MediaItem) items.get(position) : null;
    }

    /** Shows the given queue in place of the rows shown. */
    public void submitList(Collection<?> queue) {
        items.clear();
        if (queue != null) items.addAll(queue);
        notifyDataSetChanged();
    }

    public void removeItem(MediaItem item) {
        // indexOf matches with equals, so only the first equal item is removed; an item that is
        // absent changes nothing.
        int index = items.indexOf(item);
        if (index != -1) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        PlaylistViewHolder holder = new PlaylistViewHolder(view);
        view.setOnClickListener(new PlaylistItemClickListener(this, holder, 0));
        holder.popupButton.setOnClickListener(new PlaylistItemClickListener(this, holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        MediaItem item = getItem(position);
        Uri uri = MediaItemInfo.getUri(item);
        CharSequence title = item.mediaMetadata.title;
        holder.title.setText(title != null ? title : MediaHelper.getDisplayName(uri));
        // A uri with no scheme always shows its path; otherwise the host is shown when MediaHelper
        // judges the uri a network one.
        holder.summary.setText(uri.getScheme() != null && MediaHelper.isNetworkUri(uri) ? uri.getHost() : uri.getPath());
        holder.icon.setImageDrawable(dataSource.getIcon(item));
    }
}
