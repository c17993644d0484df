package unnamed;

import androidx.media3.common.Player;

/** Keeps the playlist screen's rows in step with the player's queue. */
public final class PlaylistControllerListener implements Player.Listener {
    public final PlaylistFragment fragment;

    public PlaylistControllerListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // One sync per event batch, even when both events come together.
        if (events.containsAny(Player.EVENT_TIMELINE_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION)) {
            fragment.syncQueue();
        }
    }
}
