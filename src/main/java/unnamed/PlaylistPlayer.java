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
    public int currentIndex;
    public Player player;
    public final ForwardingListener playerListener;
    public final ArrayList listeners = new ArrayList();

    public PlaylistPlayer(ExoPlayer exoPlayer) {
        exoPlayer.getClass();
        this.player = exoPlayer;
        this.playerListener = new ForwardingListener(this);
        this.player.addListener(this.playerListener);
    }

    public static List getPlaylist() {
        return DocumentsApplication.instance.playlist;
    }

    public final void swapPlayer(Player c962) {
        if (c962 == null || this.player == c962) {
            return;
        }
        // carry the play state, position and filtered playlist over to the new player
        boolean bl2 = this.player.getPlayWhenReady();
        long l10 = this.player.getCurrentPosition();
        ForwardingListener forwardingListener = this.playerListener;
        this.player.removeListener(forwardingListener);
        this.player.clearMediaItems();
        this.player.stop();
        this.player = c962;
        c962.addListener(forwardingListener);
        Iterable iterable = this.getPlaylist();
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean bl3;
            if (!iterator.hasNext()) {
                int n10 = arrayList.isEmpty() ^ true ? Math.max(0, Math.min(this.currentIndex, arrayList.size() - 1)) : 0;
                this.currentIndex = n10;
                this.getPlaylist().clear();
                this.getPlaylist().addAll(arrayList);
                l10 = Math.max(0L, l10);
                this.player.setMediaItems(this.getPlaylist(), this.currentIndex, l10);
                this.player.setPlayWhenReady(bl2);
                this.player.prepare();
                return;
            }
            Object t10 = iterator.next();
            if (bl3 = ((MediaItem)t10).localConfiguration == null ? false : true) {
                arrayList.add(t10);
            }
        }
    }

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
    public final MediaItem getMediaItemAt(int p0) {
        return this.player.getMediaItemAt(p0);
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
    public final boolean isCommandAvailable(int p0) {
        return this.player.isCommandAvailable(p0);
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
    public final void addListener(Player.Listener a962) {
        a962.getClass();
        this.listeners.add(a962);
    }

    @Override
    public final void addMediaItem(MediaItem p0) {
        this.player.addMediaItem(p0);
    }

    @Override
    public final void addMediaItem(int p0, MediaItem p1) {
        this.player.addMediaItem(p0, p1);
    }

    @Override
    public final void addMediaItems(int n10, List list) {
        list.getClass();
        this.getPlaylist().addAll(n10, list);
        this.player.addMediaItems(n10, list);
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
        this.currentIndex = 0;
    }

    @Override
    public final void clearVideoSurface() {
        this.player.clearVideoSurface();
    }

    @Override
    public final void clearVideoSurface(Surface p0) {
        this.player.clearVideoSurface(p0);
    }

    @Override
    public final void clearVideoSurfaceHolder(SurfaceHolder p0) {
        this.player.clearVideoSurfaceHolder(p0);
    }

    @Override
    public final void clearVideoSurfaceView(SurfaceView p0) {
        this.player.clearVideoSurfaceView(p0);
    }

    @Override
    public final void clearVideoTextureView(TextureView p0) {
        this.player.clearVideoTextureView(p0);
    }

    @Override
    public final void decreaseDeviceVolume() {
        this.player.decreaseDeviceVolume();
    }

    @Override
    public final void decreaseDeviceVolume(int p0) {
        this.player.decreaseDeviceVolume(p0);
    }

    @Override
    public final void increaseDeviceVolume() {
        this.player.increaseDeviceVolume();
    }

    @Override
    public final void increaseDeviceVolume(int p0) {
        this.player.increaseDeviceVolume(p0);
    }

    @Override
    public final void moveMediaItem(int n10, int n11) {
        if (n10 >= 0 && n10 < this.getPlaylist().size() && n11 >= 0 && n11 <= this.getPlaylist().size()) {
            Object obj = this.getPlaylist().remove(n10);
            this.getPlaylist().add(n11, obj);
            this.player.moveMediaItem(n10, n11);
            int n12 = this.currentIndex;
            if (n12 == n10) {
                this.currentIndex = n11;
            }
        }
    }

    @Override
    public final void moveMediaItems(int n10, int n11, int n12) {
        Collection collection = this.getPlaylist().subList(n10, n11);
        Collection collection2 = new ArrayList(collection);
        this.getPlaylist().subList(n10, n11).clear();
        int n13 = n12 > n10 ? n12 - (n11 - n10) : n12;
        this.getPlaylist().addAll(n13, collection2);
        this.player.moveMediaItems(n10, n11, n12);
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
        this.player.release();
    }

    @Override
    public final void removeListener(Player.Listener a962) {
        a962.getClass();
        this.listeners.remove(a962);
    }

    @Override
    public final void removeMediaItem(int n10) {
        this.getPlaylist().remove(n10);
        this.player.removeMediaItem(n10);
        int n11 = this.currentIndex;
        if (n10 < n11) {
            this.currentIndex = n11 - 1;
        } else if (n10 == n11) {
            if (n11 == this.getPlaylist().size()) {
                this.currentIndex = Math.max(0, this.getPlaylist().size() - 1);
            }
        }
    }

    @Override
    public final void removeMediaItems(int n10, int n11) {
        this.getPlaylist().subList(n10, n11).clear();
        this.player.removeMediaItems(n10, n11);
        int n12 = n11 - n10;
        int n13 = this.currentIndex;
        if (n10 <= n13 && n13 < n11) {
            this.currentIndex = n10;
            return;
        }
        if (n13 >= n11) {
            this.currentIndex = n13 - n12;
        }
    }

    @Override
    public final void replaceMediaItem(int n10, MediaItem mediaItem) {
        mediaItem.getClass();
        this.player.replaceMediaItem(n10, mediaItem);
        this.getPlaylist().set(n10, mediaItem);
    }

    @Override
    public final void replaceMediaItems(int n10, int n11, List list) {
        list.getClass();
        this.player.replaceMediaItems(n10, n11, list);
        int n12 = 0;
        for (Object obj : list) {
            MediaItem mediaItem = (MediaItem)obj;
            this.getPlaylist().set(n12 + n10, mediaItem);
            n12++;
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
    public final void seekTo(int p0, long p1) {
        this.player.seekTo(p0, p1);
    }

    @Override
    public final void seekTo(long p0) {
        this.player.seekTo(p0);
    }

    @Override
    public final void seekToDefaultPosition() {
        this.player.seekToDefaultPosition();
    }

    @Override
    public final void seekToDefaultPosition(int p0) {
        this.player.seekToDefaultPosition(p0);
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
    public final void setAudioAttributes(AudioAttributes p0, boolean p1) {
        this.player.setAudioAttributes(p0, p1);
    }

    @Override
    public final void setDeviceMuted(boolean p0) {
        this.player.setDeviceMuted(p0);
    }

    @Override
    public final void setDeviceMuted(boolean p0, int p1) {
        this.player.setDeviceMuted(p0, p1);
    }

    @Override
    public final void setDeviceVolume(int p0) {
        this.player.setDeviceVolume(p0);
    }

    @Override
    public final void setDeviceVolume(int p0, int p1) {
        this.player.setDeviceVolume(p0, p1);
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem) {
        mediaItem.getClass();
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
    public final void setMediaItem(MediaItem mediaItem, long l10) {
        mediaItem.getClass();
        this.getPlaylist().clear();
        this.getPlaylist().add(mediaItem);
        this.player.setMediaItem(mediaItem, Math.abs(l10));
    }

    @Override
    public final void setMediaItems(List list) {
        list.getClass();
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean bl2;
            if (!iterator.hasNext()) {
                this.getPlaylist().clear();
                this.getPlaylist().addAll(arrayList);
                this.player.setMediaItems(arrayList);
                return;
            }
            Object t10 = iterator.next();
            if (bl2 = ((MediaItem)t10).localConfiguration == null ? false : true) {
                arrayList.add(t10);
            }
        }
    }

    @Override
    public final void setMediaItems(List list, boolean resetPosition) {
        list.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object t10 : list) {
            if (((MediaItem)t10).localConfiguration != null) {
                arrayList.add(t10);
            }
        }
        this.getPlaylist().clear();
        this.getPlaylist().addAll(arrayList);
        this.player.setMediaItems(arrayList, resetPosition);
    }

    @Override
    public final void setMediaItems(List list, int n10, long l10) {
        Object obj;
        list.getClass();
        if (list.isEmpty()) {
            return;
        }
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean bl2;
            if (!iterator.hasNext()) {
                this.currentIndex = n10;
                this.getPlaylist().clear();
                this.getPlaylist().addAll(arrayList);
                l10 = 0L < l10 ? Math.abs(l10) : (long)0;
                // fall back to the first item when the requested index is out of range
                int n11 = 0 <= n10 && n10 < arrayList.size() ? n10 : 0;
                this.player.setMediaItems(arrayList, n11, l10);
                return;
            }
            obj = iterator.next();
            if (bl2 = ((MediaItem)obj).localConfiguration == null ? false : true) {
                arrayList.add(obj);
            }
        }
    }

    @Override
    public final void setPlayWhenReady(boolean p0) {
        this.player.setPlayWhenReady(p0);
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters p0) {
        this.player.setPlaybackParameters(p0);
    }

    @Override
    public final void setPlaybackSpeed(float p0) {
        this.player.setPlaybackSpeed(p0);
    }

    @Override
    public final void setPlaylistMetadata(MediaMetadata p0) {
        this.player.setPlaylistMetadata(p0);
    }

    @Override
    public final void setRepeatMode(int p0) {
        this.player.setRepeatMode(p0);
    }

    @Override
    public final void setShuffleModeEnabled(boolean p0) {
        this.player.setShuffleModeEnabled(p0);
    }

    @Override
    public final void setTrackSelectionParameters(TrackSelectionParameters p0) {
        this.player.setTrackSelectionParameters(p0);
    }

    @Override
    public final void setVideoSurface(Surface p0) {
        this.player.setVideoSurface(p0);
    }

    @Override
    public final void setVideoSurfaceHolder(SurfaceHolder p0) {
        this.player.setVideoSurfaceHolder(p0);
    }

    @Override
    public final void setVideoSurfaceView(SurfaceView p0) {
        this.player.setVideoSurfaceView(p0);
    }

    @Override
    public final void setVideoTextureView(TextureView p0) {
        this.player.setVideoTextureView(p0);
    }

    @Override
    public final void setVolume(float p0) {
        this.player.setVolume(p0);
    }

    @Override
    public final void stop() {
        this.player.stop();
    }
}
