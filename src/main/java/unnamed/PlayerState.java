/*
 * Immutable snapshot of player state: playback state, buffered position, position, duration, speed
 * and current media item. Equality is based on values.
 */
package unnamed;

public final class PlayerState
{
    public final int playbackState;
    public final long bufferedPosition;
    public final long position;
    public final long duration;
    public final float playbackSpeed;
    public final MediaItem mediaItem;

    public PlayerState(int playbackState, long bufferedPosition, long position, long duration, float playbackSpeed, MediaItem mediaItem) {
        this.playbackState = playbackState;
        this.bufferedPosition = bufferedPosition;
        this.position = position;
        this.duration = duration;
        this.playbackSpeed = playbackSpeed;
        this.mediaItem = mediaItem;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof PlayerState)) {
            return false;
        }
        if(this.playbackState != ((PlayerState)other).playbackState) {
            return false;
        }
        if(this.bufferedPosition != ((PlayerState)other).bufferedPosition) {
            return false;
        }
        if(this.position != ((PlayerState)other).position) {
            return false;
        }
        if(this.duration != ((PlayerState)other).duration) {
            return false;
        }
        // Float.compare is used instead of != so that two NaN speeds count as equal and 0.0f
        // differs from -0.0f, which keeps equals consistent with Float.hashCode.
        if(Float.compare(this.playbackSpeed, ((PlayerState)other).playbackSpeed) != 0) {
            return false;
        }
        return ActivityOptionsFactory.equal(this.mediaItem, ((PlayerState)other).mediaItem);
    }

    @Override
    public final int hashCode() {
        // Each long field is folded in through combineHash with the multiplier 0x1F (31). The
        // speed's hash is then added and the sum is multiplied by 31 once more.
        int hash = TemplateUtils.combineHash(TemplateUtils.combineHash(TemplateUtils.combineHash(Integer.hashCode(this.playbackState) * 0x1F, 0x1F, this.bufferedPosition), 0x1F, this.position), 0x1F, this.duration);
        hash = (Float.hashCode(this.playbackSpeed) + hash) * 0x1F;
        MediaItem item = this.mediaItem;
        // A null mediaItem contributes 0, which matches equals treating two null items as equal.
        return hash + (item == null ? 0 : item.hashCode());
    }

    @Override
    public final String toString() {
        return "PlayerState(playbackState=" + this.playbackState + ", bufferedPosition=" + this.bufferedPosition + ", " + "position=" + this.position + ", duration=" + this.duration + ", playbackSpeed=" + this.playbackSpeed + ", mediaItem=" + this.mediaItem + ")";
    }
}
