/*
 * Wraps a media3 Player and mirrors each add, move, remove, replace, set and clear call into one
 * application-wide list of MediaItems, so the playlist survives when swapPlayer moves playback to
 * another Player. Most edits change the shared list first and then forward the same edit to the
 * wrapped player. The setMediaItems overloads and swapPlayer drop items whose localConfiguration
 * is null before either list sees them. currentIndex is kept in step with these edits and picks
 * the item swapPlayer resumes. Client listeners are held here, and only the ForwardingListener
 * made in the constructor is registered on the wrapped player.
 */
package unnamed;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Size;
import androidx.media3.exoplayer.ExoPlayer;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PlaylistPlayer
implements Player {
    /**
     * Index into the shared playlist of the item treated as current; clearMediaItems,
     * moveMediaItem, the remove calls, the three-argument setMediaItems and swapPlayer update it,
     * but seeks and next() only delegate and leave it alone.
     */
    public int currentIndex;
    /**
     * The Player every call delegates to; it starts as the constructor's ExoPlayer and is replaced
     * by swapPlayer.
     */
    public Player player;
    /**
     * The only listener registered on the wrapped player; it is built with this instance and moved
     * to the new player on each swap.
     */
    public final ForwardingListener playerListener;
    /**
     * Client listeners from addListener; they are never registered on the wrapped player, and
     * being an ArrayList it accepts the same listener twice.
     */
    public final ArrayList listeners = new ArrayList();

    public PlaylistPlayer(ExoPlayer exoPlayer) {
        // getClass() throws NullPointerException on a null player before anything is stored, and
        // player must be set before the listener is added to it two lines below.
        exoPlayer.getClass();
        this.player = exoPlayer;
        this.playerListener = new ForwardingListener(this);
        this.player.addListener(this.playerListener);
    }

    public static List getPlaylist() {
        // Every PlaylistPlayer reads and edits this same list held by
        // DocumentsApplication.instance.
        return DocumentsApplication.instance.playlist;
    }

    public final void swapPlayer(Player newPlayer) {
        // A null player, or the one already wrapped, leaves everything unchanged.
        if (newPlayer == null || this.player == newPlayer) {
            return;
        }
        // carry the play state, position and filtered playlist over to the new player
        boolean playWhenReady = this.player.getPlayWhenReady();
        long position = this.player.getCurrentPosition();
        ForwardingListener forwardingListener = this.playerListener;
        // The listener is detached before the old player is cleared and stopped, so the events
        // those two calls raise are not passed on.
        this.player.removeListener(forwardingListener);
        this.player.clearMediaItems();
        this.player.stop();
        this.player = newPlayer;
        newPlayer.addListener(forwardingListener);
        Iterable iterable = this.getPlaylist();
        // A filtered copy is built instead of editing the shared list while iterating it, which
        // would throw ConcurrentModificationException; items with no localConfiguration are left
        // out.
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean playable;
            if (!iterator.hasNext()) {
                // Clamps the old index into the filtered list, e.g. currentIndex 5 with 3 playable
                // items gives 2, and an empty list gives 0.
                int index = arrayList.isEmpty() ^ true ? Math.max(0, Math.min(this.currentIndex, arrayList.size() - 1)) : 0;
                this.currentIndex = index;
                // The shared list is replaced by the filtered copy, so unplayable items are
                // removed from it as well.
                this.getPlaylist().clear();
                this.getPlaylist().addAll(arrayList);
                // A negative position read from the old player becomes 0.
                position = Math.max(0L, position);
                this.player.setMediaItems(this.getPlaylist(), this.currentIndex, position);
                // Only play-when-ready, position and the playlist move across; surfaces, volume,
                // repeat and shuffle modes and playback parameters are not copied to the new
                // player.
                this.player.setPlayWhenReady(playWhenReady);
                // The old player was stopped but not released; prepare() starts loading on the new
                // one.
                this.player.prepare();
                return;
            }
            Object item = iterator.next();
            if (playable = ((MediaItem)item).localConfiguration == null ? false : true) {
                arrayList.add(item);
            }
        }
    }

    /**
     * The getters from here on read straight from the current player, so after swapPlayer they
     * report the new player's state, not the shared playlist.
     */
    @Override
    public final Looper getApplicationLooper() {
        return this.player.getApplicationLooper();
    }

    @Override
    public final AudioAttributes getAudioAttributes() {
        return this.player.getAudioAttributes();
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        return this.player.getDeviceInfo();
    }

    @Override
    public final MediaItem getCurrentMediaItem() {
        return this.player.getCurrentMediaItem();
    }

    @Override
    public final MediaItem getMediaItemAt(int index) {
        return this.player.getMediaItemAt(index);
    }

    @Override
    public final MediaMetadata getMediaMetadata() {
        return this.player.getMediaMetadata();
    }

    @Override
    public final MediaMetadata getPlaylistMetadata() {
        return this.player.getPlaylistMetadata();
    }

    @Override
    public final PlaybackException getPlayerError() {
        return this.player.getPlayerError();
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return this.player.getPlaybackParameters();
    }

    @Override
    public final Player.Commands getAvailableCommands() {
        return this.player.getAvailableCommands();
    }

    @Override
    public final Timeline getCurrentTimeline() {
        return this.player.getCurrentTimeline();
    }

    @Override
    public final TrackSelectionParameters getTrackSelectionParameters() {
        return this.player.getTrackSelectionParameters();
    }

    @Override
    public final Tracks getCurrentTracks() {
        return this.player.getCurrentTracks();
    }

    @Override
    public final VideoSize getVideoSize() {
        return this.player.getVideoSize();
    }

    @Override
    public final CueGroup getCurrentCues() {
        return this.player.getCurrentCues();
    }

    @Override
    public final Size getSurfaceSize() {
        return this.player.getSurfaceSize();
    }

    @Override
    public final boolean canAdvertiseSession() {
        return this.player.canAdvertiseSession();
    }

    @Override
    public final boolean getPlayWhenReady() {
        return this.player.getPlayWhenReady();
    }

    @Override
    public final boolean getShuffleModeEnabled() {
        return this.player.getShuffleModeEnabled();
    }

    @Override
    public final boolean hasNext() {
        return this.player.hasNext();
    }

    @Override
    public final boolean hasNextMediaItem() {
        return this.player.hasNextMediaItem();
    }

    @Override
    public final boolean hasNextWindow() {
        return this.player.hasNextWindow();
    }

    @Override
    public final boolean hasPreviousMediaItem() {
        return this.player.hasPreviousMediaItem();
    }

    @Override
    public final boolean isCommandAvailable(int command) {
        return this.player.isCommandAvailable(command);
    }

    @Override
    public final boolean isCurrentMediaItemDynamic() {
        return this.player.isCurrentMediaItemDynamic();
    }

    @Override
    public final boolean isCurrentMediaItemLive() {
        return this.player.isCurrentMediaItemLive();
    }

    @Override
    public final boolean isCurrentMediaItemSeekable() {
        return this.player.isCurrentMediaItemSeekable();
    }

    @Override
    public final boolean isCurrentWindowDynamic() {
        return this.player.isCurrentWindowDynamic();
    }

    @Override
    public final boolean isCurrentWindowLive() {
        return this.player.isCurrentWindowLive();
    }

    @Override
    public final boolean isCurrentWindowSeekable() {
        return this.player.isCurrentWindowSeekable();
    }

    @Override
    public final boolean isDeviceMuted() {
        return this.player.isDeviceMuted();
    }

    @Override
    public final boolean isLoading() {
        return this.player.isLoading();
    }

    @Override
    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public final boolean isPlayingAd() {
        return this.player.isPlayingAd();
    }

    @Override
    public final float getVolume() {
        return this.player.getVolume();
    }

    @Override
    public final int getBufferedPercentage() {
        // Any exception from the wrapped player is reported as fully buffered, 100, instead of
        // being thrown.
        try {
            return this.player.getBufferedPercentage();
        } catch (Exception exception) {
            return 100;
        }
    }

    @Override
    public final int getCurrentAdGroupIndex() {
        return this.player.getCurrentAdGroupIndex();
    }

    @Override
    public final int getCurrentAdIndexInAdGroup() {
        return this.player.getCurrentAdIndexInAdGroup();
    }

    @Override
    public final int getCurrentMediaItemIndex() {
        return this.player.getCurrentMediaItemIndex();
    }

    @Override
    public final int getCurrentPeriodIndex() {
        return this.player.getCurrentPeriodIndex();
    }

    @Override
    public final int getCurrentWindowIndex() {
        return this.player.getCurrentWindowIndex();
    }

    @Override
    public final int getDeviceVolume() {
        return this.player.getDeviceVolume();
    }

    @Override
    public final int getMediaItemCount() {
        return this.player.getMediaItemCount();
    }

    @Override
    public final int getNextMediaItemIndex() {
        return this.player.getNextMediaItemIndex();
    }

    @Override
    public final int getNextWindowIndex() {
        return this.player.getNextWindowIndex();
    }

    @Override
    public final int getPlaybackState() {
        return this.player.getPlaybackState();
    }

    @Override
    public final int getPlaybackSuppressionReason() {
        return this.player.getPlaybackSuppressionReason();
    }

    @Override
    public final int getPreviousMediaItemIndex() {
        return this.player.getPreviousMediaItemIndex();
    }

    @Override
    public final int getPreviousWindowIndex() {
        return this.player.getPreviousWindowIndex();
    }

    @Override
    public final int getRepeatMode() {
        return this.player.getRepeatMode();
    }

    @Override
    public final Object getCurrentManifest() {
        return this.player.getCurrentManifest();
    }

    @Override
    public final long getBufferedPosition() {
        return this.player.getBufferedPosition();
    }

    @Override
    public final long getContentBufferedPosition() {
        return this.player.getContentBufferedPosition();
    }

    @Override
    public final long getContentDuration() {
        return this.player.getContentDuration();
    }

    @Override
    public final long getContentPosition() {
        return this.player.getContentPosition();
    }

    @Override
    public final long getCurrentLiveOffset() {
        return this.player.getCurrentLiveOffset();
    }

    @Override
    public final long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public final long getDuration() {
        return this.player.getDuration();
    }

    @Override
    public final long getMaxSeekToPreviousPosition() {
        return this.player.getMaxSeekToPreviousPosition();
    }

    @Override
    public final long getSeekBackIncrement() {
        return this.player.getSeekBackIncrement();
    }

    @Override
    public final long getSeekForwardIncrement() {
        return this.player.getSeekForwardIncrement();
    }

    @Override
    public final long getTotalBufferedDuration() {
        return this.player.getTotalBufferedDuration();
    }

    @Override
    public final void addListener(Player.Listener listener) {
        // getClass() rejects null with NullPointerException; the listener is stored here only, not
        // on the wrapped player.
        listener.getClass();
        this.listeners.add(listener);
    }

    @Override
    public final void addMediaItem(MediaItem mediaItem) {
        // Appends to the shared list and then to the player so both hold the item at the same
        // index; the add paths apply no localConfiguration filtering.
        this.getPlaylist().add(mediaItem);
        this.player.addMediaItem(mediaItem);
    }

    @Override
    public final void addMediaItem(int index, MediaItem mediaItem) {
        // List.add throws IndexOutOfBoundsException for an index past the shared list's size
        // before the player is touched.
        this.getPlaylist().add(index, mediaItem);
        this.player.addMediaItem(index, mediaItem);
    }

    @Override
    public final void addMediaItems(int index, List list) {
        list.getClass();
        this.getPlaylist().addAll(index, list);
        this.player.addMediaItems(index, list);
    }

    @Override
    public final void addMediaItems(List list) {
        list.getClass();
        this.getPlaylist().addAll(list);
        this.player.addMediaItems(list);
    }

    @Override
    public final void clearMediaItems() {
        this.getPlaylist().clear();
        this.player.clearMediaItems();
        // currentIndex resets to 0 to match the now empty list.
        this.currentIndex = 0;
    }

    @Override
    public final void clearVideoSurface() {
        // Surface, volume and device calls pass straight through, and swapPlayer does not carry
        // their settings over.
        this.player.clearVideoSurface();
    }

    @Override
    public final void clearVideoSurface(Surface surface) {
        this.player.clearVideoSurface(surface);
    }

    @Override
    public final void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.player.clearVideoSurfaceHolder(surfaceHolder);
    }

    @Override
    public final void clearVideoSurfaceView(SurfaceView surfaceView) {
        this.player.clearVideoSurfaceView(surfaceView);
    }

    @Override
    public final void clearVideoTextureView(TextureView textureView) {
        this.player.clearVideoTextureView(textureView);
    }

    @Override
    public final void decreaseDeviceVolume() {
        this.player.decreaseDeviceVolume();
    }

    @Override
    public final void decreaseDeviceVolume(int flags) {
        this.player.decreaseDeviceVolume(flags);
    }

    @Override
    public final void increaseDeviceVolume() {
        this.player.increaseDeviceVolume();
    }

    @Override
    public final void increaseDeviceVolume(int flags) {
        this.player.increaseDeviceVolume(flags);
    }

    @Override
    public final void moveMediaItem(int fromIndex, int toIndex) {
        // Out-of-range indices make the whole call do nothing to either list; toIndex may equal
        // the size, meaning the end.
        if (fromIndex >= 0 && fromIndex < this.getPlaylist().size() && toIndex >= 0 && toIndex <= this.getPlaylist().size()) {
            Object obj = this.getPlaylist().remove(fromIndex);
            // The list is one shorter after the removal, so toIndex is clamped: with 4 items,
            // moving 1 to 4 inserts at 3, and the player receives that clamped value.
            toIndex = Math.min(toIndex, this.getPlaylist().size());
            this.getPlaylist().add(toIndex, obj);
            this.player.moveMediaItem(fromIndex, toIndex);
            // Keeps currentIndex on the same item: with [A,B,C,D] playing C at 2, moving A to 3
            // gives [B,C,D,A] and index 1; playing B at 1 and moving D to 0 gives index 2.
            int playingIndex = this.currentIndex;
            if (playingIndex == fromIndex) {
                this.currentIndex = toIndex;
            } else if (fromIndex < playingIndex && playingIndex <= toIndex) {
                this.currentIndex = playingIndex - 1;
            } else if (toIndex <= playingIndex && playingIndex < fromIndex) {
                this.currentIndex = playingIndex + 1;
            }
        }
    }

    @Override
    public final void moveMediaItems(int fromIndex, int toIndex, int newIndex) {
        // There is no bounds check; subList throws IndexOutOfBoundsException on a bad range before
        // anything changes, and currentIndex is left unchanged by this method.
        Collection collection = this.getPlaylist().subList(fromIndex, toIndex);
        // Copied out because the subList view is cleared on the next line and would lose its
        // elements.
        Collection movedItems = new ArrayList(collection);
        this.getPlaylist().subList(fromIndex, toIndex).clear();
        // The insert point is clamped to the shortened list, e.g. with 5 items, moving [1,3) to 4
        // inserts at 3, the end; the player still gets the unclamped newIndex.
        int insertIndex = Math.min(newIndex, this.getPlaylist().size());
        this.getPlaylist().addAll(insertIndex, movedItems);
        this.player.moveMediaItems(fromIndex, toIndex, newIndex);
    }

    @Override
    public final void next() {
        this.player.next();
    }

    @Override
    public final void pause() {
        this.player.pause();
    }

    @Override
    public final void play() {
        this.player.play();
    }

    @Override
    public final void prepare() {
        this.player.prepare();
    }

    @Override
    public final void release() {
        // Only the wrapped player is released; the shared playlist and the listener list stay as
        // they are.
        this.player.release();
    }

    @Override
    public final void removeListener(Player.Listener listener) {
        listener.getClass();
        // Removes one matching entry, so a listener added twice stays stored once.
        this.listeners.remove(listener);
    }

    @Override
    public final void removeMediaItem(int index) {
        // The shared list changes first, so a bad index throws before the player is touched.
        this.getPlaylist().remove(index);
        this.player.removeMediaItem(index);
        // Example: removing 1 while playing 3 gives 2; removing the playing last item, 3 of 4,
        // gives 2; removing the playing item anywhere else keeps the index, which then names the
        // following item.
        int playingIndex = this.currentIndex;
        if (index < playingIndex) {
            this.currentIndex = playingIndex - 1;
        } else if (index == playingIndex) {
            if (playingIndex == this.getPlaylist().size()) {
                this.currentIndex = Math.max(0, this.getPlaylist().size() - 1);
            }
        }
    }

    @Override
    public final void removeMediaItems(int fromIndex, int toIndex) {
        // A bad range throws from subList before the player is touched.
        this.getPlaylist().subList(fromIndex, toIndex).clear();
        this.player.removeMediaItems(fromIndex, toIndex);
        // Playing inside the range moves currentIndex to fromIndex, the item after the gap;
        // playing after it shifts back by the count, e.g. playing 5 with [1,4) removed gives 2;
        // playing before it stays as it is.
        int removedCount = toIndex - fromIndex;
        int playingIndex = this.currentIndex;
        if (fromIndex <= playingIndex && playingIndex < toIndex) {
            this.currentIndex = fromIndex;
            return;
        }
        if (playingIndex >= toIndex) {
            this.currentIndex = playingIndex - removedCount;
        }
    }

    @Override
    public final void replaceMediaItem(int index, MediaItem mediaItem) {
        mediaItem.getClass();
        // Unlike the add and remove paths, the player is updated first, so a failure there leaves
        // the shared list untouched; List.set then throws if index lies outside the shared list.
        this.player.replaceMediaItem(index, mediaItem);
        this.getPlaylist().set(index, mediaItem);
    }

    @Override
    public final void replaceMediaItems(int fromIndex, int toIndex, List list) {
        list.getClass();
        this.player.replaceMediaItems(fromIndex, toIndex, list);
        // toIndex is clamped to the shared list's size before the range is cleared.
        this.getPlaylist().subList(fromIndex, Math.min(toIndex, this.getPlaylist().size())).clear();
        int offset = 0;
        // Items go in one by one at fromIndex plus offset so they keep their order; the
        // replacements are not filtered by localConfiguration.
        for (Object obj : list) {
            MediaItem mediaItem = (MediaItem)obj;
            this.getPlaylist().add(offset + fromIndex, mediaItem);
            offset++;
        }
    }

    @Override
    public final void seekBack() {
        this.player.seekBack();
    }

    @Override
    public final void seekForward() {
        this.player.seekForward();
    }

    @Override
    public final void seekTo(int mediaItemIndex, long positionMs) {
        this.player.seekTo(mediaItemIndex, positionMs);
    }

    @Override
    public final void seekTo(long positionMs) {
        this.player.seekTo(positionMs);
    }

    @Override
    public final void seekToDefaultPosition() {
        this.player.seekToDefaultPosition();
    }

    @Override
    public final void seekToDefaultPosition(int mediaItemIndex) {
        this.player.seekToDefaultPosition(mediaItemIndex);
    }

    @Override
    public final void seekToNext() {
        this.player.seekToNext();
    }

    @Override
    public final void seekToNextMediaItem() {
        this.player.seekToNextMediaItem();
    }

    @Override
    public final void seekToNextWindow() {
        this.player.seekToNextWindow();
    }

    @Override
    public final void seekToPrevious() {
        this.player.seekToPrevious();
    }

    @Override
    public final void seekToPreviousMediaItem() {
        this.player.seekToPreviousMediaItem();
    }

    @Override
    public final void seekToPreviousWindow() {
        this.player.seekToPreviousWindow();
    }

    @Override
    public final void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.player.setAudioAttributes(audioAttributes, handleAudioFocus);
    }

    @Override
    public final void setDeviceMuted(boolean muted) {
        this.player.setDeviceMuted(muted);
    }

    @Override
    public final void setDeviceMuted(boolean muted, int flags) {
        this.player.setDeviceMuted(muted, flags);
    }

    @Override
    public final void setDeviceVolume(int volume) {
        this.player.setDeviceVolume(volume);
    }

    @Override
    public final void setDeviceVolume(int volume, int flags) {
        this.player.setDeviceVolume(volume, flags);
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem) {
        mediaItem.getClass();
        // The single-item setters reduce the shared list to just this item without filtering it
        // and leave currentIndex unchanged.
        this.getPlaylist().clear();
        this.getPlaylist().add(mediaItem);
        this.player.setMediaItem(mediaItem);
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem, boolean resetPosition) {
        mediaItem.getClass();
        this.getPlaylist().clear();
        this.getPlaylist().add(mediaItem);
        this.player.setMediaItem(mediaItem, resetPosition);
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        mediaItem.getClass();
        this.getPlaylist().clear();
        this.getPlaylist().add(mediaItem);
        // Math.abs turns a negative start position into its magnitude, e.g. -500 becomes 500.
        this.player.setMediaItem(mediaItem, Math.abs(startPositionMs));
    }

    @Override
    public final void setMediaItems(List list) {
        list.getClass();
        Iterable iterable = list;
        // Only items with a localConfiguration reach either list; an empty or fully filtered input
        // clears both, and currentIndex is not changed.
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean playable;
            if (!iterator.hasNext()) {
                this.getPlaylist().clear();
                this.getPlaylist().addAll(arrayList);
                // The player gets the filtered copy, not the caller's list.
                this.player.setMediaItems(arrayList);
                return;
            }
            Object item = iterator.next();
            if (playable = ((MediaItem)item).localConfiguration == null ? false : true) {
                arrayList.add(item);
            }
        }
    }

    @Override
    public final void setMediaItems(List list, boolean resetPosition) {
        list.getClass();
        // Same filtering as the one-argument overload, with resetPosition passed through.
        ArrayList arrayList = new ArrayList();
        for (Object item : list) {
            if (((MediaItem)item).localConfiguration != null) {
                arrayList.add(item);
            }
        }
        this.getPlaylist().clear();
        this.getPlaylist().addAll(arrayList);
        this.player.setMediaItems(arrayList, resetPosition);
    }

    @Override
    public final void setMediaItems(List list, int startIndex, long startPositionMs) {
        Object obj;
        list.getClass();
        // An empty input returns before anything changes, while the other setMediaItems overloads
        // clear both lists in that case.
        if (list.isEmpty()) {
            return;
        }
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean playable;
            if (!iterator.hasNext()) {
                this.currentIndex = startIndex;
                this.getPlaylist().clear();
                this.getPlaylist().addAll(arrayList);
                // Positive positions pass through unchanged, and zero or negative ones become 0.
                startPositionMs = 0L < startPositionMs ? Math.abs(startPositionMs) : (long)0;
                // fall back to the first item when the requested index is out of range
                int playIndex = 0 <= startIndex && startIndex < arrayList.size() ? startIndex : 0;
                this.player.setMediaItems(arrayList, playIndex, startPositionMs);
                return;
            }
            // Example: [A, B, C] with only B unplayable and startIndex 2: B is dropped while one
            // item has been kept, and 1 < 2, so startIndex becomes 1 and still points at C.
            obj = iterator.next();
            if (playable = ((MediaItem)obj).localConfiguration == null ? false : true) {
                arrayList.add(obj);
            } else if (arrayList.size() < startIndex) {
                // an item dropped before the start item moves it one place up in the filtered list
                startIndex--;
            }
        }
    }

    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        this.player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.player.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        this.player.setPlaybackSpeed(speed);
    }

    @Override
    public final void setPlaylistMetadata(MediaMetadata mediaMetadata) {
        this.player.setPlaylistMetadata(mediaMetadata);
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        this.player.setRepeatMode(repeatMode);
    }

    @Override
    public final void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        this.player.setShuffleModeEnabled(shuffleModeEnabled);
    }

    @Override
    public final void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.player.setTrackSelectionParameters(parameters);
    }

    @Override
    public final void setVideoSurface(Surface surface) {
        this.player.setVideoSurface(surface);
    }

    @Override
    public final void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.player.setVideoSurfaceHolder(surfaceHolder);
    }

    @Override
    public final void setVideoSurfaceView(SurfaceView surfaceView) {
        this.player.setVideoSurfaceView(surfaceView);
    }

    @Override
    public final void setVideoTextureView(TextureView textureView) {
        this.player.setVideoTextureView(textureView);
    }

    @Override
    public final void setVolume(float volume) {
        this.player.setVolume(volume);
    }

    @Override
    public final void stop() {
        // Stops the wrapped player only; the shared playlist and currentIndex stay as they are.
        this.player.stop();
    }
}
