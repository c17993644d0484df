package unnamed;

import androidx.media3.ui.PlayerView;

/**
 * Pauses playback while the time bar is dragged and seeks once on release, resuming only if
 * playback was running when the drag began.
 */
public final class PlayerScrubListener implements ScrubListener {
    public final BaseMediaPlayerActivity fragment;

    public PlayerScrubListener(BaseMediaPlayerActivity baseMediaPlayerActivity) {
        this.fragment = baseMediaPlayerActivity;
    }

    @Override
    public final void onScrubStart(ScrubBar scrubber, long position) {
        BaseMediaPlayerActivity baseMediaPlayerActivity = fragment;
        MediaController2 videoPlayer = baseMediaPlayerActivity.controller;
        // Remember whether playback has to resume once scrubbing stops
        baseMediaPlayerActivity.controlsLocked = videoPlayer != null && videoPlayer.isPlaying();
        MediaController2 currentPlayer = baseMediaPlayerActivity.controller;
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
        PlayerView playerView = baseMediaPlayerActivity.playerView;
        if (playerView == null) {
            ActivityOptionsFactory.throwUninitialized("playerView");
            throw null;
        }
        playerView.setTimeBarScrubbingEnabled(true);
    }

    @Override
    public final void onScrubMove(ScrubBar scrubber, long position) {
    }

    @Override
    public final void onScrubStop(ScrubBar scrubber, long position, boolean canceled) {
        BaseMediaPlayerActivity baseMediaPlayerActivity = fragment;
        try {
            MediaController2 videoPlayer = baseMediaPlayerActivity.controller;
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
                    target = RangeUtils.coerceIn(target, 0L, duration);
                } else if (target < 0) {
                    target = 0;
                }
                videoPlayer.seekTo(target);
                baseMediaPlayerActivity.setCurrentTimeText(position);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, false);
            MediaController2 videoPlayer2 = baseMediaPlayerActivity.controller;
            if (videoPlayer2 != null) {
                baseMediaPlayerActivity.setCurrentTimeText(videoPlayer2.getCurrentPosition());
            } else {
                baseMediaPlayerActivity.setCurrentTimeText(0L);
            }
        }
        if (!canceled && baseMediaPlayerActivity.controlsLocked) {
            MediaController2 videoPlayer3 = baseMediaPlayerActivity.controller;
            if (videoPlayer3 != null) {
                videoPlayer3.play();
            }
            baseMediaPlayerActivity.controlsLocked = false;
        }
        PlayerView playerView = baseMediaPlayerActivity.playerView;
        if (playerView == null) {
            ActivityOptionsFactory.throwUninitialized("playerView");
            throw null;
        }
        playerView.setTimeBarScrubbingEnabled(false);
    }
}
