/*
 * Holds one playback-history entry as mutable state. PlaybackHistory finds entries by comparing
 * getUri with Uri.toString().
 */
package unnamed;

/** One entry of the playback history: where the media of a uri stopped and when. */
public final class PlaybackPositionInfo {
    private long position;
    private long duration;
    /**
     * Kept as a string, so it must match a Uri's toString form to be found.
     */
    private String uri;
    private boolean finished;
    private long lastPlayed;

    public PlaybackPositionInfo(long position, long duration, String uri, boolean finished) {
        this.position = position;
        this.duration = duration;
        this.uri = uri;
        this.finished = finished;
        // Starts at the construction time in epoch milliseconds, until setLastPlayed replaces it.
        this.lastPlayed = System.currentTimeMillis();
    }

    public String getUri() {
        return uri;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }
}
