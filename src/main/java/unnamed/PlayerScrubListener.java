package unnamed;

import androidx.media3.session.MediaController;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TimeBar;

import kotlin.ranges.RangesKt;

/**
 * Pauses playback while the time bar is dragged and seeks once on release, resuming only if
 * playback was running when the drag began.
 */
public final class PlayerScrubListener implements TimeBar.OnScrubListener {
    public final BaseMediaPlayerActivity fragment;

    public PlayerScrubListener(BaseMediaPlayerActivity baseMediaPlayerActivity) {
        this.fragment = baseMediaPlayerActivity;
    }

    @Override
    public final void onScrubStart(TimeBar scrubber, long position) {
        BaseMediaPlayerActivity baseMediaPlayerActivity = fragment;
        MediaController videoPlayer = baseMediaPlayerActivity.controller;
        // Remember whether playback has to resume once scrubbing stops
        baseMediaPlayerActivity.setControlsLocked(videoPlayer != null && videoPlayer.isPlaying());
        MediaController currentPlayer = baseMediaPlayerActivity.controller;
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
        PlayerView playerView = baseMediaPlayerActivity.playerView;
        if (playerView == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        baseMediaPlayerActivity.isScrubbing = true;
    }

    @Override
    public final void onScrubMove(TimeBar scrubber, long position) {
    }

    @Override
    public final void onScrubStop(TimeBar scrubber, long position, boolean canceled) {
        BaseMediaPlayerActivity baseMediaPlayerActivity = fragment;
        try {
            MediaController videoPlayer = baseMediaPlayerActivity.controller;
            if (videoPlayer != null) {
                long duration = videoPlayer.getDuration();
                if (duration < 0) {
                    duration = 0;
                }
                long target;
                if (position < 0) {
                    target = 0;
                } else if (position > 4611686018427387903L) {
                    target = duration;
                } else {
                    target = position;
                }
                // A negative duration has already become 0, so an unknown length skips the upper
                // clamp and only the lower bound applies.
                if (duration > 0) {
                    target = RangesKt.coerceIn(target, 0L, duration);
                } else if (target < 0) {
                    target = 0;
                }
                videoPlayer.seekTo(target);
                baseMediaPlayerActivity.setCurrentTimeText(position);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, false);
            MediaController videoPlayer2 = baseMediaPlayerActivity.controller;
            if (videoPlayer2 != null) {
                baseMediaPlayerActivity.setCurrentTimeText(videoPlayer2.getCurrentPosition());
            } else {
                baseMediaPlayerActivity.setCurrentTimeText(0L);
            }
        }
        if (!canceled && baseMediaPlayerActivity.getControlsLocked()) {
            MediaController videoPlayer3 = baseMediaPlayerActivity.controller;
            if (videoPlayer3 != null) {
                videoPlayer3.play();
            }
            baseMediaPlayerActivity.setControlsLocked(false);
        }
        PlayerView playerView = baseMediaPlayerActivity.playerView;
        if (playerView == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        baseMediaPlayerActivity.isScrubbing = false;
    }
}
