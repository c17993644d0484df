/*
 * Relays each Player.Listener callback it overrides to every listener in the holder's listeners
 * list, in list order, with the arguments unchanged. Before relaying, onEvents (for some event
 * codes) and onMediaItemTransition store the player's current media item index in
 * holder.currentIndex, so listeners that read the holder see the new index. Most object arguments
 * go through getClass() first, which throws NullPointerException on null before any listener runs.
 * The list is read from the holder on each call without locking, so it is state shared with
 * PlaylistPlayer.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards player events to the listeners of a {@link PlaylistPlayer} and refreshes its cached
 * state.
 */
public final class ForwardingListener implements Player.Listener {

  /**
   * Owner whose listeners receive every relayed callback, and whose player and currentIndex this
   * class reads and updates.
   */
  public final PlaylistPlayer holder;

  public ForwardingListener(PlaylistPlayer holder) {
    this.holder = holder;
  }

  @Override
  public void onEvents(Player player, Player.Events events) {
    // getClass() acts as a null check: a null player throws here, before the index is read or any
    // listener is called.
    player.getClass();
        PlaylistPlayer holder = this.holder;
    // The index is refreshed only when the event set holds code 11, 1 or 0; other batches leave
    // currentIndex as it was.
    if (events.contains(11) || events.contains(1) || events.contains(0)) {
      holder.currentIndex = player.getCurrentMediaItemIndex();
    }

    // Forwarding follows the index update, so a listener reading holder.currentIndex inside
    // onEvents already sees the new value. Adding or removing listeners from inside a callback may
    // make the ArrayList iterator throw ConcurrentModificationException.
    for (Player.Listener listener : (ArrayList<Player.Listener>) holder.listeners) {
      listener.onEvents(player, events);
    }
  }

  @Override
  public void onPlayerErrorChanged(PlaybackException error) {
    // There is no getClass check here, so a null error reaches the listeners as is, unlike in
    // onPlayerError.
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlayerErrorChanged(error);
    }
  }

  @Override
  public void onPlayWhenReadyChanged(boolean state, int period) {
    // Primitive arguments need no null check and are passed on exactly as received.
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlayWhenReadyChanged(state, period);
    }
  }

  @Override
  public void onSeekBackIncrementChanged(long playbackSpeed) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onSeekBackIncrementChanged(playbackSpeed);
    }
  }

  @Override
  public void onPositionDiscontinuity(Player.PositionInfo oldState, Player.PositionInfo newState, int reason) {
    // Both position snapshots are null-checked before any listener is called; the reason int is
    // relayed unchanged.
    oldState.getClass();
    newState.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPositionDiscontinuity(oldState, newState, reason);
    }
  }

  @Override
  public void onMediaMetadataChanged(MediaMetadata newTone) {
    newTone.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onMediaMetadataChanged(newTone);
    }
  }

  @Override
  public void onPlaylistMetadataChanged(MediaMetadata metadata) {
    // Playlist metadata is relayed separately from onMediaMetadataChanged; each is null-checked
    // first.
    metadata.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlaylistMetadataChanged(metadata);
    }
  }

  @Override
  public void onSeekForwardIncrementChanged(long timelineChangeReason) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onSeekForwardIncrementChanged(timelineChangeReason);
    }
  }

  @Override
  public void onTimelineChanged(Timeline rootMetrics, int manifest) {
    // The timeline must be non-null; the int that follows is forwarded with no validation.
    rootMetrics.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onTimelineChanged(rootMetrics, manifest);
    }
  }

  @Override
  public void onRenderedFirstFrame() {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onRenderedFirstFrame();
    }
  }

  @Override
  public void onCues(List dataItems) {
    dataItems.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onCues(dataItems);
    }
  }

  @Override
  public void onPlayerStateChanged(boolean listenerSize, int size) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlayerStateChanged(listenerSize, size);
    }
  }

  @Override
  public void onAvailableCommandsChanged(Player.Commands inflater) {
    inflater.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onAvailableCommandsChanged(inflater);
    }
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    parameters.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlaybackParametersChanged(parameters);
    }
  }

  @Override
  public void onMetadata(Metadata key) {
    key.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onMetadata(key);
    }
  }

  @Override
  public void onCues(CueGroup contentDescription) {
    contentDescription.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onCues(contentDescription);
    }
  }

  @Override
  public void onMaxSeekToPreviousPositionChanged(long timestamp) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onMaxSeekToPreviousPositionChanged(timestamp);
    }
  }

  @Override
  public void onSurfaceSizeChanged(int minutes, int removePolicyId) {
    // Both ints are relayed as received, with no range check.
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onSurfaceSizeChanged(minutes, removePolicyId);
    }
  }

  @Override
  public void onSkipSilenceEnabledChanged(boolean canBeDisabled) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onSkipSilenceEnabledChanged(canBeDisabled);
    }
  }

  @Override
  public void onVideoSizeChanged(VideoSize alignment) {
    alignment.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onVideoSizeChanged(alignment);
    }
  }

  @Override
  public void onPlaybackStateChanged(int id) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlaybackStateChanged(id);
    }
  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int limit) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlaybackSuppressionReasonChanged(limit);
    }
  }

  @Override
  public void onIsLoadingChanged(boolean enabled) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onIsLoadingChanged(enabled);
    }
  }

  @Override
  public void onRepeatModeChanged(int status) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onRepeatModeChanged(status);
    }
  }

  @Override
  public void onLoadingChanged(boolean enabled) {
    // onLoadingChanged and onIsLoadingChanged are relayed independently, each only when the player
    // calls it.
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onLoadingChanged(enabled);
    }
  }

  @Override
  public void onAudioSessionIdChanged(int maxLength) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onAudioSessionIdChanged(maxLength);
    }
  }

  @Override
  public void onTracksChanged(Tracks videoFrameMetadata) {
    videoFrameMetadata.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onTracksChanged(videoFrameMetadata);
    }
  }

  @Override
  public void onTrackSelectionParametersChanged(TrackSelectionParameters dimensions) {
    dimensions.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onTrackSelectionParametersChanged(dimensions);
    }
  }

  @Override
  public void onShuffleModeEnabledChanged(boolean granted) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onShuffleModeEnabledChanged(granted);
    }
  }

  @Override
  public void onDeviceVolumeChanged(int corePoolSize, boolean keepAliveTime) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onDeviceVolumeChanged(corePoolSize, keepAliveTime);
    }
  }

  @Override
  public void onVolumeChanged(float newValue) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onVolumeChanged(newValue);
    }
  }

  @Override
  public void onMediaItemTransition(MediaItem settings, int mediaFileSize) {
    PlaylistPlayer holder = this.holder;
    // The index is read from holder.player rather than from the arguments. It is stored before the
    // loop so listeners see the updated holder.currentIndex.
    holder.currentIndex = holder.player.getCurrentMediaItemIndex();
    for (Player.Listener listener : (ArrayList<Player.Listener>) holder.listeners) {
      listener.onMediaItemTransition(settings, mediaFileSize);
    }
  }

  @Override
  public void onPositionDiscontinuity(int threadId) {
    // The single-int overload is relayed separately from the two-snapshot one above; neither
    // touches currentIndex.
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPositionDiscontinuity(threadId);
    }
  }

  @Override
  public void onIsPlayingChanged(boolean isPlaying) {
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onIsPlayingChanged(isPlaying);
    }
  }

  @Override
  public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    audioAttributes.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onAudioAttributesChanged(audioAttributes);
    }
  }

  @Override
  public void onPlayerError(PlaybackException exception) {
    // A null exception throws here before any listener runs.
    exception.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onPlayerError(exception);
    }
  }

  @Override
  public void onDeviceInfoChanged(DeviceInfo fps) {
    fps.getClass();
    for (Player.Listener listener : (ArrayList<Player.Listener>) this.holder.listeners) {
      listener.onDeviceInfoChanged(fps);
    }
  }
}
