package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

/**
 * Kind 1: keeps the player screen in step with its controller: the play/pause icon and progress
 * as playback starts and stops, the loading state, the item's info when the queue moves on, and
 * an error message when playback fails.
 */
public final class MediaPlayerListener implements Player.Listener {
    public final BaseMediaPlayerActivity activity;
    public final int kind;

    public MediaPlayerListener(BaseMediaPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        activity.updatePlayPauseIcon();
        activity.updateProgress();
        // Only the start of playback schedules auto-hide; a pause schedules nothing.
        if (isPlaying) {
            activity.scheduleAutoHide();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Loading shows only while buffering; ready, ended and idle all hide it.
        activity.showLoading(playbackState == Player.STATE_BUFFERING);
        activity.updateProgress();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        activity.updateMediaInfo();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The loader is hidden first. If the error has no message, its error code's name is shown
        // instead.
        activity.showLoading(false);
        ActivityStates.showToast(activity, error.getMessage() != null ? error.getMessage() : error.getErrorCodeName());
    }
}
