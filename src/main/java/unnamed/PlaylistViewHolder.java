/*
 * Looks up a queue row's icon, title, summary and menu button once, so binding fills them without
 * searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;

/** One row of the playback queue. */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView summary;
    public final View popupButton;

    /**
     * findViewById returns null for any id the inflated layout lacks, so that field would stay
     * null.
     */
    public PlaylistViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon_mime);
        title = itemView.findViewById(android.R.id.title);
        summary = itemView.findViewById(android.R.id.summary);
        popupButton = itemView.findViewById(R.id.button_popup);
    }
}
