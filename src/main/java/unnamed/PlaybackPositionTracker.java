/*
 * Tracks whether a player's position stops changing. Each update call takes a snapshot of the
 * period, window, period index, position and buffered amount while the player is in playback state
 * 2, set to play and not suppressed. A changed snapshot is stored and restarts a delayed message 1
 * on the sender's handler. An unchanged one older than 600000 ms (ten minutes) dispatches a
 * Message2 through the listeners. Leaving those conditions cancels the pending message and clears
 * updatePending.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackPositionTracker {
    public final PlayerDeps deps;
    public Object lastPeriodId;
    public int lastPeriodIndex;
    public long lastPositionMs;
    public long lastBufferedMs;
    public boolean updatePending;
    public long lastUpdateTimeMs;
    public int lastWindowIndex;

    public PlaybackPositionTracker(PlayerDeps session) {
        deps = session;
    }

    public final void update() {
        PlayerDeps session = deps;
        ThrottledSender sender = (ThrottledSender) session.sender;
        PlayerApi player = (PlayerApi) session.player;
        if (player.getPlaybackState() == 2 && player.getPlayWhenReady() && player.getSuppressionReason() == 0) {
            Timeline timeline = player.getCurrentTimeline();
            Object periodId = timeline.isEmpty() ? null : timeline.getPeriodId(player.getCurrentPeriodIndex());
            int windowIndex = player.getWindowIndex();
            int periodIndex = player.getPeriodIndex();
            long positionMs = player.getPositionMs();
            // Example: position 5000, buffered duration 2000 and buffered position 8000 give a
            // start of 3000 and a bufferedMs of 5000; both values are clamped at 0.
            long bufferedPositionMs = Math.max(0L, positionMs - player.getBufferedDurationMs());
            long bufferedMs = Math.max(0L, player.getBufferedPositionMs() - bufferedPositionMs);

            // When the period is known but the window index is -1, the period's windowOffsetUs is
            // converted to milliseconds and subtracted from the position.
            if (periodId != null && windowIndex == -1) {
                long bStartPositionMs = positionMs - BundleUtils.toMillis(timeline.getPeriod(periodId, (Period) session.period).windowOffsetUs);
                positionMs = bStartPositionMs;
            }

            long now = SystemClock.elapsedRealtime();

            // Because updatePending is required, the first call after a reset always counts as a
            // change.
            boolean sameState = updatePending && Objects.equals(periodId, lastPeriodId)
                && windowIndex == lastWindowIndex && periodIndex == lastPeriodIndex
                && positionMs == lastPositionMs && bufferedMs == lastBufferedMs;

            if (sameState) {
                long elapsedSinceLast = now - lastUpdateTimeMs;
                // lastUpdateTimeMs is not refreshed in this branch, so after ten unchanged minutes
                // every further call with the same snapshot dispatches again.
                if (elapsedSinceLast >= 600000) {
                    MessageSender chatSender = (MessageSender) session.listeners;
                    chatSender.delegate.dispatch(new Message2(2, new RetryPolicy(1, 600000), 1003));
                }
            } else {
                updatePending = true;
                lastUpdateTimeMs = now;
                lastPeriodId = periodId;
                lastWindowIndex = windowIndex;
                lastPeriodIndex = periodIndex;
                lastPositionMs = positionMs;
                lastBufferedMs = bufferedMs;

                // Message 1 is cancelled before it is sent again, so the 600000 ms delay restarts
                // from this change.
                sender.cancel(1);
                sender.handler.sendEmptyMessageDelayed(1, 600000L);
            }
        } else {
            if (updatePending) {
                sender.cancel(1);
            }
            updatePending = false;
        }
    }
}
