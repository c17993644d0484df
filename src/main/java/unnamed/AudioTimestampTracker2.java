/*
 * Tracks the state of an AudioTrack. The constructor records the track's sample rate, wraps the
 * track in an AudioTimestampTracker and enters state 0. setState stores the new state and picks
 * the interval for it in microseconds. State 0 also resets the sampled positions and the sample
 * clock, and any state outside 0 to 4 goes to the error helper.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTimestampTracker2 {
    public final int sampleRate;
    public final AudioTimestampTracker timestamps;
    public final ActionHandler listener;
    public int state;

    public long lastSampleTimeUs;
    public long intervalUs;
    public long lastFramePosition;
    public long lastPosition;
    public long lastPlaybackPosition;

    public AudioTimestampTracker2(AudioTrack audioTrack, ActionHandler listener) {
        timestamps = new AudioTimestampTracker(audioTrack);
        sampleRate = audioTrack.getSampleRate();
        this.listener = listener;
        setState(0);
    }

    /**
     * Intervals are 10 ms for states 0 and 1, 10 s for states 2 and 3, and 500 ms for state 4.
     */
    public final void setState(int newState) {
        state = newState;
        switch (newState) {
            case 0: 
                // System.nanoTime is divided by 1000 so the clock is in microseconds, the same
                // unit as intervalUs.
                lastSampleTimeUs = System.nanoTime() / 1000;
                intervalUs = 10000L;
                lastFramePosition = 0L;
                lastPosition = -1L;
                // The reset value equals Long.MIN_VALUE + 1.
                lastPlaybackPosition = -9223372036854775807L;
                break;
            case 1: 
                intervalUs = 10000L;
                break;
            case 2: 
            case 3: 
                intervalUs = 10000000L;
                break;
            case 4: 
                intervalUs = 500000L;
                break;
            default: 
                ThrowHelpers.throwIllegalStateDefault();
                break;
        }
    }
}
