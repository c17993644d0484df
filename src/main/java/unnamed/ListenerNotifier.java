/*
 * Wraps one player-state change as a deferred event. An event code picks which field of a held
 * PlayerState is delivered, and to which PlayerListener callback, each time invoke is called with
 * a listener.
 */
package unnamed;

public final class ListenerNotifier implements ListenerEvent {
    /**
     * Codes 0 to 20 map to dedicated callbacks; any other value, including negatives, delivers
     * extras.
     */
    public final int eventType;
    public final PlayerState source;

    /**
     * The state comes first and the code second, the reverse of the field order.
     */
    public ListenerNotifier(PlayerState source, int i) {
        this.eventType = i;
        this.source = source;
    }

    @Override
    public void invoke(Object playerListena) {
        // Fields are read from the state when invoke runs, not when the notifier is built.
        int eventType = this.eventType;
        PlayerState source = this.source;
        // Passing anything other than a PlayerListener fails with ClassCastException.
        PlayerListener listener = (PlayerListener) playerListena;

        switch (eventType) {
            case 0:
                listener.onPlayWhenReady(source.playWhenReady);
                return;
            case 1:
                listener.onRepeatMode(source.repeatMode);
                return;
            case 2:
                listener.onShuffle(source.shuffleMode);
                return;
            case 3:
                listener.onPlaybackState(source.playbackState);
                return;
            case 4:
                listener.onIsLoading(source.isLoading);
                return;
            case 5:
                listener.onPlayerError(source.error);
                return;
            case 6:
                listener.onPositionDiscontinuity(source.positionInfo);
                return;
            case 7:
                listener.onMediaItemTransition(source.mediaItem);
                return;
            case 8:
                listener.onTracksChanged(source.tracks);
                return;
            case 9:
                // Code 9 passes only the speed, while code 10 passes the whole parameters object.
                listener.onPlaybackSpeed(source.playbackParameters.speed);
                return;
            case 10:
                listener.onPlaybackParametersSet(source.playbackParameters);
                return;
            case 11:
                listener.onSeekProcessed(source.seekState);
                return;
            case 12:
                // Code 12 is the only one that delivers two values, the timeline and the reason
                // for its change.
                listener.onTimelineChanged(source.timeline, source.timelineReason);
                return;
            case 13:
                listener.onMetadata(source.metadata);
                return;
            case 14:
                listener.onCues(source.cues);
                return;
            case 15:
                listener.onSkipSilence(source.skipSilence);
                return;
            case 16:
                listener.onVideoSize(source.videoSize);
                return;
            case 17:
                listener.onRenderedFirstFrame(source.renderedFrame);
                return;
            case 18:
                listener.onDeviceVolume(source.deviceVolume);
                return;
            case 19:
                listener.onAudioSessionId(source.audioSessionId);
                return;
            case 20:
                listener.onDeviceInfo(source.deviceInfo);
                return;
            default:
                listener.onExtras(source.extras);
        }
    }
}
