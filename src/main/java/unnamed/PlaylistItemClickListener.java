/*
 * Handles a tap on one playlist row, with mode choosing the action. Mode 0 starts a view intent
 * for the row's media item, using its URI and MIME type, then logs a play event. Any other mode
 * shows the playlist popup menu, whose selections go to a MenuActionListener. Both paths do
 * nothing when the owning adapter has no fragment or the fragment's activity is not active.
 */
package unnamed;

import android.util.ArrayMap;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;

import dev.seltadex.apps.anexplorer.R;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaylistAdapter owner;
    public final PlaylistViewHolder holder;

    public PlaylistItemClickListener(PlaylistAdapter playlistLoader, PlaylistViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = playlistLoader;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PlaylistViewHolder holder = this.holder;
        PlaylistAdapter owner = this.owner;
        switch (mode) {
            case 0: {
                view.getClass();
                PlaylistFragment playlistFragment = owner.fragment;
                if (playlistFragment != null) {
                    // The position is read at click time, and the item comes from the fragment's
                    // adapter rather than from owner.
                    int position = holder.getPosition();
                    PlaylistAdapter playlistLoader = playlistFragment.adapter;
                    if (playlistLoader != null) {
                        MediaItem mediaItem = playlistLoader.getItem(position);
                        if (mediaItem != null) {
                            if (ActivityStates.isActive(playlistFragment.getActivity())) {
                                FragmentActivity activityHost = playlistFragment.getActivity();
                                if (activityHost != null) {
                                    ArrayMap bundle = new ArrayMap(0);
                                    bundle.put("android.intent.extra.EXTRA_SORT_ORDER", -1);
                                    MediaHelper.startViewIntent(activityHost, MediaItemInfo.getUri(mediaItem), MediaItemInfo.getMimeType(mediaItem), bundle);
                                }
                                // The event is logged whenever the activity is active, even when
                                // getActivity returned null just above.
                                AppInstance.logEvent("play_playlist_item");
                            }
                        }
                    }
                }
                break;
            }
            default:
                view.getClass();
                BaseFragment fragment = owner.fragment;
                if (fragment != null) {
                    // The row position captured here is handed to the menu listener along with the
                    // fragment.
                    int position = holder.getPosition();
                    if (ActivityStates.isActive(fragment.getActivity())) {
                        PopupMenu popup = new PopupMenu(view.getContext(), view);
                        popup.inflate(R.menu.popup_playlist);
                        popup.setOnMenuItemClickListener(new MenuActionListener(position, 8, fragment));
                        // Any exception from show is swallowed, so a failed popup leaves the tap
                        // with no effect.
                        try {
                            popup.show();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                break;
        }
    }
}
