package unnamed;

import android.view.View;

import dev.seltadex.apps.anexplorer.R;

/**
 * Click handler for one playlist row; mode 0 plays the row's entry, any other mode opens the row's
 * popup menu.
 */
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
        int n = this.mode;
        BaseViewHolder holder = this.holder;
        PlaylistAdapter owner = this.owner;
        switch (n) {
            case 0: {
                view.getClass();
                PlaylistFragment playlistFragment = owner.fragment;
                if (playlistFragment != null) {
                    // The position is read at click time, not bind time, so the entry matches the
                    // row as it is now.
                    int position = holder.getPosition();
                    PlaylistAdapter playlistLoader = playlistFragment.adapter;
                    if (playlistLoader != null) {
                        PlaylistEntry mediaItem = playlistLoader.getItem(position);
                        if (mediaItem != null) {
                            // Nothing is launched or logged once the fragment's activity is no
                            // longer alive.
                            if (ActivityStates.isAlive(playlistFragment.getActivity())) {
                                ActivityHost activityHost = playlistFragment.getActivity();
                                if (activityHost != null) {
                                    IntKeyMap bundle = new IntKeyMap(0);
                                    bundle.put("android.intent.extra.EXTRA_SORT_ORDER", -1);
                                    ClassRef classRef = MediaHelper.fileIcons;
                                    MediaHelper.startViewIntent(activityHost, EncodedTextDecoder.getUri(mediaItem), EncodedTextDecoder.mimeTypes(mediaItem), bundle);
                                }
                                // The event is logged whenever the activity is alive, even if
                                // getActivity() returned null and nothing was started.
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
                    // This position is handed to the menu listener, so menu actions apply to the
                    // row that was clicked.
                    int position = holder.getPosition();
                    if (ActivityStates.isAlive(fragment.getActivity())) {
                        ContextPopupMenu popup = new ContextPopupMenu(view.getContext(), view);
                        popup.inflate(R.menu.popup_playlist);
                        popup.listener = new MenuActionListener(position, 8, fragment);
                        // Failures while showing the popup are swallowed, so a click that cannot
                        // show the menu does nothing.
                        try {
                            PopupMenuHelper helper = (PopupMenuHelper) popup.menuHelper;
                            helper.show();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                break;
        }
    }
}
