package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards player events to the listeners of a {@link ListenerHolder} and refreshes its cached
 * state.
 */
public final class ForwardingListener implements PlayerListener {

  public final ListenerHolder holder;

  public ForwardingListener(ListenerHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onEvents(PlayerHandle player, PlayerEvents events) {
    player.getClass();
    FlagSet flags = events.flags;
    ListenerHolder holder = this.holder;
    if (flags.bits.get(11) || flags.bits.get(1) || flags.bits.get(0)) {
      holder.currentState = player.getCurrentState();
    }

    for (PlayerListener listener : (ArrayList<PlayerListener>) holder.listeners) {
      listener.onEvents(player, events);
    }
  }

  @Override
  public void onPlayerErrorChanged(PlaybackError error) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlayerErrorChanged(error);
    }
  }

  @Override
  public void onPlayWhenReadyChanged(int period, boolean state) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlayWhenReadyChanged(period, state);
    }
  }

  @Override
  public void onSeekBackIncrementChanged(long playbackSpeed) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onSeekBackIncrementChanged(playbackSpeed);
    }
  }

  @Override
  public void onPositionDiscontinuity(int reason, PositionSnapshot oldState, PositionSnapshot newState) {
    oldState.getClass();
    newState.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPositionDiscontinuity(reason, oldState, newState);
    }
  }

  @Override
  public void onMediaMetadataChanged(MetadataSnapshot newTone) {
    newTone.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onMediaMetadataChanged(newTone);
    }
  }

  @Override
  public void onPlaylistMetadataChanged(MetadataSnapshot metadata) {
    metadata.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlaylistMetadataChanged(metadata);
    }
  }

  @Override
  public void onSeekForwardIncrementChanged(long timelineChangeReason) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onSeekForwardIncrementChanged(timelineChangeReason);
    }
  }

  @Override
  public void onTimelineChanged(TimelineSnapshot rootMetrics, int manifest) {
    rootMetrics.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onTimelineChanged(rootMetrics, manifest);
    }
  }

  @Override
  public void onRenderedFirstFrame() {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onRenderedFirstFrame();
    }
  }

  @Override
  public void onCues(List dataItems) {
    dataItems.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onCues(dataItems);
    }
  }

  @Override
  public void onPlayerStateChanged(int size, boolean listenerSize) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlayerStateChanged(size, listenerSize);
    }
  }

  @Override
  public void onAvailableCommandsChanged(CommandSet inflater) {
    inflater.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onAvailableCommandsChanged(inflater);
    }
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackSettings parameters) {
    parameters.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlaybackParametersChanged(parameters);
    }
  }

  @Override
  public void onMetadata(TimedMetadata key) {
    key.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onMetadata(key);
    }
  }

  @Override
  public void onCueGroup(CueGroupData contentDescription) {
    contentDescription.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onCueGroup(contentDescription);
    }
  }

  @Override
  public void onMaxSeekToPreviousPositionChanged(long timestamp) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onMaxSeekToPreviousPositionChanged(timestamp);
    }
  }

  @Override
  public void onSurfaceSizeChanged(int minutes, int removePolicyId) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onSurfaceSizeChanged(minutes, removePolicyId);
    }
  }

  @Override
  public void onSkipSilenceEnabledChanged(boolean canBeDisabled) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onSkipSilenceEnabledChanged(canBeDisabled);
    }
  }

  @Override
  public void onVideoSizeChanged(VideoDimensions alignment) {
    alignment.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onVideoSizeChanged(alignment);
    }
  }

  @Override
  public void onPlaybackStateChanged(int id) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlaybackStateChanged(id);
    }
  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int limit) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlaybackSuppressionReasonChanged(limit);
    }
  }

  @Override
  public void onIsLoadingChanged(boolean enabled) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onIsLoadingChanged(enabled);
    }
  }

  @Override
  public void onRepeatModeChanged(int status) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onRepeatModeChanged(status);
    }
  }

  @Override
  public void onLoadingChanged(boolean enabled) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onLoadingChanged(enabled);
    }
  }

  @Override
  public void onAudioSessionIdChanged(int maxLength) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onAudioSessionIdChanged(maxLength);
    }
  }

  @Override
  public void onTracksChanged(TrackInfo videoFrameMetadata) {
    videoFrameMetadata.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onTracksChanged(videoFrameMetadata);
    }
  }

  @Override
  public void onTrackSelectionParametersChanged(TrackSelectionSettings dimensions) {
    dimensions.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onTrackSelectionParametersChanged(dimensions);
    }
  }

  @Override
  public void onShuffleModeEnabledChanged(boolean granted) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onShuffleModeEnabledChanged(granted);
    }
  }

  @Override
  public void onDeviceVolumeChanged(int corePoolSize, boolean keepAliveTime) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onDeviceVolumeChanged(corePoolSize, keepAliveTime);
    }
  }

  @Override
  public void onVolumeChanged(float newValue) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onVolumeChanged(newValue);
    }
  }

  @Override
  public void onMediaItemTransition(int mediaFileSize, MediaEntry settings) {
    ListenerHolder holder = this.holder;
    holder.currentState = holder.player.getCurrentState();
    for (PlayerListener listener : (ArrayList<PlayerListener>) holder.listeners) {
      listener.onMediaItemTransition(mediaFileSize, settings);
    }
  }

  @Override
  public void onPositionDiscontinuityReason(int threadId) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPositionDiscontinuityReason(threadId);
    }
  }

  @Override
  public void onIsPlayingChanged(boolean isPlaying) {
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onIsPlayingChanged(isPlaying);
    }
  }

  @Override
  public void onAudioAttributesChanged(AudioSettings audioAttributes) {
    audioAttributes.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onAudioAttributesChanged(audioAttributes);
    }
  }

  @Override
  public void onPlayerError(PlaybackError exception) {
    exception.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onPlayerError(exception);
    }
  }

  @Override
  public void onDeviceInfoChanged(OutputDeviceInfo fps) {
    fps.getClass();
    for (PlayerListener listener : (ArrayList<PlayerListener>) this.holder.listeners) {
      listener.onDeviceInfoChanged(fps);
    }
  }
}
