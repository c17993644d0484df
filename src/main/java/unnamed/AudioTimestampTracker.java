/*
 * Holds an AudioTrack together with one AudioTimestamp allocated at construction. Public fields
 * record the last timestamp, playback position, system time, a has-timestamp flag and an initial
 * position.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public long lastTimestampUs;
    public long lastPlaybackPosition;
    public long lastSystemTimeUs;
    public boolean hasTimestamp;
    public long initialPosition;
    public final AudioTrack audioTrack;
    public final AudioTimestamp audioTimestamp;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
        this.audioTimestamp = new AudioTimestamp();
    }
}
