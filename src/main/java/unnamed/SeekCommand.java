/*
 * Player task that seeks the controller's player. Kind 0 seeks to a media item index, with the
 * position cast to int; any other kind seeks to the position as a time.
 */
package unnamed;

public final class SeekCommand implements PlayerTask {
    public final int kind;
    public final PlayerController target;
    public final long position;

    public SeekCommand(PlayerController target, long timeMs, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = timeMs;
    }

    @Override
    public final void execute(PlaybackSession session) {
        switch (kind) {
            case 0:
                this.target.holder.player.seekToIndex((int) this.position);
                break;
            default:
                this.target.holder.player.seekTo(this.position);
                break;
        }
    }
}
