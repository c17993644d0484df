/*
 * Tracks an AudioTrack's playback position in frames and microseconds. getPlaybackPosition polls
 * the raw head position at most every 5 ms and widens it from unsigned 32 bits across wraparounds.
 * On API 29 and below it also skips zero readings seen while playing. getPositionUs turns that
 * into microseconds, or derives it from a supplied media position and the speed when mode is not
 * 0. While paused, both defer to getPresentationTimeUs, which extrapolates from pausedPosition.
 * onPositionUpdate emits a one-shot playout timestamp once playback reaches pendingSyncUs, and
 * -9223372036854775807 marks every unset time field.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioPositionTracker {
    public final ActionHandler handler;
    public final Clock clock;
    public final AudioTrack track;
    public final int sampleRate;
    public final AudioTimestampTracker2 timestampTracker;
    /**
     * Stays null when this AudioTrack has no public getLatency method, because the lookup failure
     * is swallowed in the constructor.
     */
    public Method getLatencyMethod;
    public final long[] latencyHistory;
    public int latencyHistoryIndex;
    public long cumulativeLatency;
    public long lastAudioTimeUs;
    public long lastTimestampUs;
    public long lastPollTime;
    public final boolean isPassthrough;
    /**
     * Set only for passthrough encodings; other encodings keep the unset marker.
     */
    public final long bufferDurationUs;
    /**
     * Last raw head reading, kept unsigned in the range 0 to 4294967295.
     */
    public long lastHeadPosition;
    /**
     * Each counted wraparound adds 2^32 frames to the reported position.
     */
    public long wrapCount;
    /**
     * When set, the next backward step of the head is folded into wrapOffset instead of being
     * counted as a wrap.
     */
    public boolean pendingWrap;
    public long wrapOffset;
    /**
     * 0 selects head-position timing in getPositionUs; any other value uses the media position and
     * speed.
     */
    public int mode;
    /**
     * Any value but the unset marker makes the position getters treat the track as paused;
     * getPresentationTimeUs measures elapsed time from it.
     */
    public long pauseTimeUs;
    public long framePosition;
    public long stallStartTime;
    public long startOffset;
    public long accumulatedFrames;
    public long baselineFrames;
    public float playbackSpeed;
    public long pendingSyncUs;
    public long pausedPosition;

    public AudioPositionTracker(ActionHandler handler, Clock clock, AudioTrack track, int audioEncoding, int outputSpace, int frameSize) {
        this.handler = handler;
        this.clock = clock;
        this.track = track;
        this.pendingSyncUs = -9223372036854775807L;
        this.playbackSpeed = 1.0f;
        try {
            this.getLatencyMethod = AudioTrack.class.getMethod("getLatency");
        } catch (NoSuchMethodException e) {
            // There's no guarantee this method exists. Do nothing.
        }
        latencyHistory = new long[10];
        lastTimestampUs = -9223372036854775807L;
        lastAudioTimeUs = -9223372036854775807L;
        timestampTracker = new AudioTimestampTracker2(track, handler);
        sampleRate = track.getSampleRate();
        boolean isPassthrough = BundleUtils.isPassthroughEncoding(audioEncoding);
        this.isPassthrough = isPassthrough;
        // The division runs only for passthrough encodings, so an outputSpace of 0 throws only
        // then, and the frame count is truncated before conversion.
        bufferDurationUs = isPassthrough
                ? BundleUtils.framesToUs(sampleRate, frameSize / outputSpace)
                : -9223372036854775807L;
        lastHeadPosition = 0L;
        wrapCount = 0L;
        pendingWrap = false;
        wrapOffset = 0L;
        pauseTimeUs = -9223372036854775807L;
        stallStartTime = -9223372036854775807L;
        accumulatedFrames = 0L;
        baselineFrames = 0L;
    }

    /**
     * Returns the playback head position in frames, extended across 32-bit wraparound.
     * The track is polled at most every 5 ms.
     */
    public final long getPlaybackPosition() {
        long position;
        // While paused the track is not polled; the extrapolated frame position is returned,
        // capped at framePosition.
        if (pauseTimeUs != -9223372036854775807L) {
            position = this.getPresentationTimeUs();
            return Math.min(framePosition, position);
        }
        // getClass() serves only as a null check on clock; the time itself comes from SystemClock.
        clock.getClass();
        long now = SystemClock.elapsedRealtime();
        if (now - lastPollTime >= 5) {
            AudioTrack track = this.track;
            int state = track.getPlayState();
            if (state != AudioTrack.PLAYSTATE_STOPPED) {

                block: {
                    int resetThreshold = Build.VERSION.SDK_INT;
                    // Masking reads the int as unsigned, so a reading of -1 becomes 4294967295
                    // instead of a negative count.
                    long rawPosition = track.getPlaybackHeadPosition() & 0xFFFFFFFFL;
                    if (resetThreshold <= 29) {
                        // Leaving the block keeps lastHeadPosition unchanged, so a transient zero
                        // is not mistaken for a reset.
                        if (rawPosition == 0 && lastHeadPosition > 0 && state == AudioTrack.PLAYSTATE_PLAYING) {
                            // Head position reads 0 while playing: remember when the stall began and skip this update.
                            if (stallStartTime == -9223372036854775807L) {
                                stallStartTime = now;
                            }
                            break block;
                        } else {
                            stallStartTime = -9223372036854775807L;
                        }
                    }
                    // A smaller reading means the counter wrapped: 4294967280 followed by 16 adds
                    // one to wrapCount, giving 16 + 2^32.
                    if (lastHeadPosition > rawPosition) {
                        if (pendingWrap) {
                            // Absorb the previous position into the offset.
                            wrapOffset += lastHeadPosition;
                            pendingWrap = false;
                        } else {
                            // Count a 32-bit wraparound of the head position.
                            wrapCount += 1;
                        }
                    }

                    lastHeadPosition = rawPosition;
                }
            }
            // Advanced even when the track is stopped or stalled, so the 5 ms throttle always
            // applies.
            lastPollTime = now;
        }

        return lastHeadPosition + wrapOffset + (wrapCount << 32);
    }

    public final long getPositionUs(long videoMediaPositionUs) {
        long playbackPositionUs;
        if (mode == 0) {
            if (pauseTimeUs != -9223372036854775807L) {
                long elapsedSincePauseUs = getPresentationTimeUs();
                playbackPositionUs = BundleUtils.framesToUs(sampleRate, elapsedSincePauseUs);
            } else {
                long headPosition = getPlaybackPosition();
                playbackPositionUs = BundleUtils.framesToUs(sampleRate, headPosition);
            }
        } else {
            long mediaPositionUs = videoMediaPositionUs + startOffset;
            playbackPositionUs = BundleUtils.applySpeed(mediaPositionUs, playbackSpeed);
        }
        // Clamped at zero so a baseline larger than the position never yields a negative time.
        playbackPositionUs = Math.max(0L, playbackPositionUs - baselineFrames);
        if (pauseTimeUs != -9223372036854775807L) {
            playbackPositionUs = Math.min(BundleUtils.framesToUs(sampleRate, framePosition), playbackPositionUs);
        }
        return playbackPositionUs;
    }

    public final long getPresentationTimeUs() {
        AudioTrack audioTrack = track;
        int state = audioTrack.getPlayState();
        if (state == AudioTrack.PLAYSTATE_PAUSED) {
            return pausedPosition;
        }

        // Extrapolate from the paused position by the time elapsed since then, scaled by the playback speed.
        clock.getClass();
        long sinceLastCallTimeUs = BundleUtils.applySpeed(BundleUtils.msToUs(SystemClock.elapsedRealtime()) - pauseTimeUs, playbackSpeed);

        // Microseconds become frames at sampleRate per 1,000,000 us, rounding up: 10,000 us at
        // 48,000 Hz gives 480 frames, and 10,001 us gives 481.
        long sinceLastCallFrames = BundleUtils.scaleLargeValue(sinceLastCallTimeUs, sampleRate, 1000000L, RoundingMode.UP);
        return pausedPosition + sinceLastCallFrames;
    }

    public final void onPositionUpdate(long positionUs) {
        // Fires once, because pendingSyncUs is cleared before dispatch.
        if (pendingSyncUs != -9223372036854775807L && positionUs >= pendingSyncUs) {
            // The media time played past the sync point, such as 1,500,000 - 1,000,000 = 500,000
            // us, is turned into real time and subtracted from the wall clock. The result dates
            // when the sync point played.
            long nowUs = BundleUtils.reverseSpeed(positionUs - pendingSyncUs, this.playbackSpeed);
            clock.getClass();
            long nowMs = System.currentTimeMillis();
            long timestampMs = nowMs - BundleUtils.usToMs(nowUs);

            pendingSyncUs = -9223372036854775807L;
            ThreadEventDispatcher eventDispatcher = ((AudioOutput)handler.target).eventDispatcher;
            eventDispatcher.getClass();
            // The event is sent only on the dispatcher's own thread; on any other thread it is
            // dropped, and pendingSyncUs stays cleared.
            if (Thread.currentThread() == ((Thread)eventDispatcher.thread)) {
                eventDispatcher.send(-1, new PlayoutTimestampEvent(timestampMs));
            }
        }
    }
}
