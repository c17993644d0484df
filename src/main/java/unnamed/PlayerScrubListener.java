/*
 * Connects a media3 TimeBar to BaseMediaPlayerActivity so that dragging the bar pauses playback
 * and releasing it seeks. onScrubStart stores in the activity's controls-locked flag whether the
 * controller was playing, then pauses and sets isScrubbing. onScrubStop seeks to a clamped target
 * and updates the time text. It resumes playback only if that flag is set and the scrub was not
 * canceled, then clears isScrubbing. Both callbacks require playerView to be initialized.
 */
package unnamed;

import androidx.media3.session.MediaController;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TimeBar;

import kotlin.ranges.RangesKt;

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
        // playerView is only checked for initialization. An unset view throws before isScrubbing
        // changes.
        PlayerView playerView = baseMediaPlayerActivity.playerView;
        if (playerView == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        baseMediaPlayerActivity.isScrubbing = true;
    }

    /**
     * Nothing happens during the drag; the seek waits until onScrubStop.
     */
    @Override
    public final void onScrubMove(TimeBar scrubber, long position) {
    }

    @Override
    public final void onScrubStop(TimeBar scrubber, long position, boolean canceled) {
        BaseMediaPlayerActivity baseMediaPlayerActivity = fragment;
        try {
            MediaController controller = baseMediaPlayerActivity.controller;
            if (controller != null) {
                // A negative duration counts as 0, which skips the upper clamp below.
                long duration = controller.getDuration();
                if (duration < 0) {
                    duration = 0;
                }
                long target;
                // Positions above Long.MAX_VALUE / 2 snap to the duration. With a duration of
                // 60000, a position of 75000 clamps to 60000 and -5 becomes 0.
                if (position < 0) {
                    target = 0;
                } else if (position > 4611686018427387903L) {
                    target = duration;
                } else {
                    target = position;
                }
                if (duration > 0) {
                    target = RangesKt.coerceIn(target, 0L, duration);
                } else if (target < 0) {
                    target = 0;
                }
                controller.seekTo(target);
                // The text shows the raw scrub position, not the clamped target.
                baseMediaPlayerActivity.setCurrentTimeText(position);
            }
        } catch (Exception e) {
            // If seeking throws, the text falls back to the controller's current position, or to 0
            // without a controller.
            ErrorLogger.logError(e, false);
            MediaController controller = baseMediaPlayerActivity.controller;
            if (controller != null) {
                baseMediaPlayerActivity.setCurrentTimeText(controller.getCurrentPosition());
            } else {
                baseMediaPlayerActivity.setCurrentTimeText(0L);
            }
        }
        // A canceled scrub leaves playback paused and the flag still set.
        if (!canceled && baseMediaPlayerActivity.getControlsLocked()) {
            MediaController controller = baseMediaPlayerActivity.controller;
            if (controller != null) {
                controller.play();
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
