/*
 * Tracks an owner's player position so that progress is reported only when it stays the same.
 * While the player is playing, maybeReport compares the current period, ad group, window and
 * position with the saved values. Any difference saves the new values, restarts the timer and
 * reschedules message 2 after intervalMs. If nothing has changed for intervalMs, it sends a
 * ProgressEvent to the owner's listener. When the player is not playing, any scheduled message 2
 * is removed and pending is cleared, so the next call while playing starts fresh.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ProgressTracker {
    public final int intervalMs;
    public int lastAdGroupIndex;
    public long lastCheckMs;
    public Object lastPeriodUid;
    public long lastPositionMs;
    public int lastWindowIndex;
    public final PlaybackOwner owner;
    /**
     * True once values have been saved; while false, the next call while playing always counts as
     * a change.
     */
    public boolean pending;

    public ProgressTracker(PlaybackOwner playbackOwner, int intervalMs) {
        this.owner = playbackOwner;
        this.intervalMs = intervalMs;
    }

    public final void maybeReport() {
        MessageHandler messageHandler = (MessageHandler) this.owner.handler;
        Player player = (Player) this.owner.player;
        if (player.isPlaying()) {
            Timeline timeline = player.getCurrentTimeline();
            // An empty timeline gives a null periodUid, which also skips the period offset below.
            Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
            int adGroupIndex = player.getCurrentAdGroupIndex();
            int windowIndex = player.getCurrentWindowIndex();
            long positionMs = player.getCurrentPosition();
            // Outside an ad, the period's offset in the window is subtracted so the position is
            // relative to the period. For example, a window position of 10000 ms with
            // positionInWindowUs 4000000 gives 6000 ms.
            if (periodUid != null && adGroupIndex == -1) {
                positionMs -= TimeUtil.usToMs(timeline.getPeriodByUid(periodUid, (Period) this.owner.period).positionInWindowUs);
            }
            ((Clock) this.owner.clock).getClass();
            long now = SystemClock.elapsedRealtime();
            // Any change in position restarts the timer; an unchanged position is reported once the interval has passed.
            if (!this.pending || !Objects.equals(periodUid, this.lastPeriodUid) || adGroupIndex != this.lastAdGroupIndex || windowIndex != this.lastWindowIndex || positionMs != this.lastPositionMs) {
                this.pending = true;
                this.lastCheckMs = now;
                this.lastPeriodUid = periodUid;
                this.lastAdGroupIndex = adGroupIndex;
                this.lastWindowIndex = windowIndex;
                this.lastPositionMs = positionMs;
                messageHandler.removeMessages(2);
                messageHandler.handler.sendEmptyMessageDelayed(2, this.intervalMs);
                return;
            }
            // lastCheckMs is not updated after sending, so every later call with the same position
            // sends again. For example, with intervalMs 1000 and values saved at 5000, a call at
            // 5600 does nothing, while calls at 6000 and after each send the event.
            if (now - this.lastCheckMs >= this.intervalMs) {
                ((Listener) this.owner.listener).target.sendEvent(new MessageEvent0(2, new ProgressEvent(2, this.intervalMs), 1003));
                return;
            }
            return;
        }
        if (this.pending) {
            messageHandler.removeMessages(2);
        }
        this.pending = false;
    }
}
