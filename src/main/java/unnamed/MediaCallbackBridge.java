/*
 * Every callback first reads the weak target and does nothing if it has been cleared. In mode 0,
 * most updates rebuild the holder's PlaybackSnapshot with a single field replaced, store it on the
 * session state and then call publish. Playback state goes to updatePlaybackState, session events
 * are dispatched through the controller, and destruction disconnects the controller. In mode 1,
 * the listener is called for destruction, for metadata converted to MediaMetadataCompat, and for
 * playback state converted to PlaybackStateCompat.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.AudioAttributesCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/* Forwards platform media controller callbacks to a session holder (mode 0) or a compat listener (mode 1). */
public final class MediaCallbackBridge extends MediaController.Callback {
	/**
	 * Fixed by the constructor: 0 when built with a MediaSessionHolder, 1 when built with a
	 * CompatSessionListener.
	 */
	public final int mode;
	/**
	 * Held weakly, so this callback does not keep the holder or listener reachable; every method
	 * rechecks get() for null.
	 */
	public final WeakReference target;

	@Override
	public final void onSessionDestroyed() {
		switch (this.mode) {
			case 0: {
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				if (holder != null) {
					// Mode 0 destruction disconnects the holder's session controller.
					holder.sessionState.controller.disconnect();
				}
				break;
			}

			default: {
				CompatSessionListener listener = (CompatSessionListener) this.target.get();
				if (listener != null) {
					listener.handleDestroyed();
				}
				break;
			}
		}
	}

	@Override
	public final void onMetadataChanged(MediaMetadata metadata) {
		switch (this.mode) {
			case 0: {
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				if (holder != null) {
					IntKeyMap keyTypes = MediaMetadataHolder.keyMap;
					MediaMetadataHolder rawMetadata;
					// Null metadata is stored as null. Otherwise the platform metadata is written
					// into a Parcel, the position is rewound to 0 so the creator reads from the
					// start rather than the end, a MediaMetadataHolder is built from it, and the
					// parcel is recycled. The original platform object is then attached to the new
					// holder.
					if (metadata == null) {
						rawMetadata = null;
					} else {
						Parcel parcel = Parcel.obtain();
						metadata.writeToParcel(parcel, 0);
						parcel.setDataPosition(0);
						MediaMetadataHolder platformMetadata = MediaMetadataHolder.CREATOR.createFromParcel(parcel);
						parcel.recycle();
						platformMetadata.platformMetadata = metadata;
						rawMetadata = platformMetadata;
					}
					SessionStateHolder sessionState = holder.sessionState;
					PlaybackSnapshot oldSnapshot = sessionState.snapshot;
					// The snapshot is replaced, not mutated. Every field is copied from the old
					// snapshot except metadata, and publish runs only after the swap.
					sessionState.snapshot = new PlaybackSnapshot(oldSnapshot.playbackInfo, oldSnapshot.playbackState, rawMetadata, oldSnapshot.queue, oldSnapshot.title, oldSnapshot.intA, oldSnapshot.intB, oldSnapshot.extras);
					holder.publish();
				}
				break;
			}

			default: {
				CompatSessionListener listener = (CompatSessionListener) this.target.get();
				if (listener != null) {
					IntKeyMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
					MediaMetadataCompat compatMetadata = null;
					if (metadata != null) {
						Parcel parcel = Parcel.obtain();
						metadata.writeToParcel(parcel, 0);
						parcel.setDataPosition(0);
						// The same parcel round trip as mode 0, but it builds MediaMetadataCompat
						// and keeps the platform object in mMetadataFwk.
						compatMetadata = MediaMetadataCompat.CREATOR.createFromParcel(parcel);
						parcel.recycle();
						compatMetadata.mMetadataFwk = metadata;
					}
					listener.onMetadata(compatMetadata);
				}
				break;
			}
		}
	}

	@Override
	public final void onQueueChanged(List<MediaSession.QueueItem> queue) {
		switch (this.mode) {
			case 0: {
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				if (holder != null) {
					ArrayList arrayList = QueueListUtils.toArrayList(queue);
					SessionStateHolder sessionState = holder.sessionState;
					PlaybackSnapshot oldSnapshot = sessionState.snapshot;
					// The queue is converted with QueueListUtils.toArrayList and copied again by
					// SessionStateHolder.copyList before it goes into the new snapshot.
					sessionState.snapshot = new PlaybackSnapshot(oldSnapshot.playbackInfo, oldSnapshot.playbackState, oldSnapshot.metadata, SessionStateHolder.copyList(arrayList), oldSnapshot.title, oldSnapshot.intA, oldSnapshot.intB, oldSnapshot.extras);
					holder.publish();
				}
				break;
			}

			default: {
				CompatSessionListener listener = (CompatSessionListener) this.target.get();
				// A null queue is skipped. Null items become null entries, and every other item
				// becomes a compat queue item built from its converted description and its id.
				if (listener != null && queue != null) {
					ArrayList arrayList = new ArrayList(queue.size());
					for (MediaSession.QueueItem item : queue) {
						arrayList.add(item == null ? null : new MediaSessionCompat$QueueItem(MediaDescriptionCompat.fromMediaDescription(QueueItemUtils.getDescription(item)), QueueItemUtils.getId(item)));
					}
				}
				break;
			}
		}
	}

	@Override
	public final void onAudioInfoChanged(MediaController.PlaybackInfo info) {
		switch (this.mode) {
			case 0: {
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				if (holder != null && info != null) {
					int playbackType = info.getPlaybackType();
					// The volume control id is read only on API level 30 and above, and is null
					// below that.
					String volumeControlId = Build.VERSION.SDK_INT >= 30 ? info.getVolumeControlId() : null;
					// Asserts through ErrorLogger.checkState that playback type 1 comes with no
					// volume control id; for example, type 1 with any non-null id fails the check,
					// while other types pass either way.
					ErrorLogger.checkState(playbackType != 1 || volumeControlId == null);
					// Builds the new PlaybackInfo from the platform values, converting the audio
					// attributes through AudioAttributesWrapper.
					PlaybackInfo updatedPlaybackInfo = new PlaybackInfo(playbackType, AudioAttributesWrapper.fromPlatform(info.getAudioAttributes()), info.getVolumeControl(), info.getMaxVolume(), info.getCurrentVolume(), volumeControlId);
					SessionStateHolder sessionState = holder.sessionState;
					PlaybackSnapshot oldSnapshot = sessionState.snapshot;
					sessionState.snapshot = new PlaybackSnapshot(updatedPlaybackInfo, oldSnapshot.playbackState, oldSnapshot.metadata, oldSnapshot.queue, oldSnapshot.title, oldSnapshot.intA, oldSnapshot.intB, oldSnapshot.extras);
					holder.publish();
				}
				break;
			}

			default: {
				if (((CompatSessionListener) this.target.get()) != null) {
					info.getPlaybackType();
					info.getAudioAttributes();
					if (Build.VERSION.SDK_INT >= 26) {
						int i = AudioAttributesCompat.b;
					} else {
						int i = AudioAttributesCompat.b;
					}
					info.getVolumeControl();
					info.getMaxVolume();
					info.getCurrentVolume();
				}
				break;
			}
		}
	}

	@Override
	public final void onSessionEvent(String event, Bundle extras) {
		switch (this.mode) {
			case 0: {
				// Empty extras become null here. The null is then replaced by Bundle.EMPTY when
				// dispatching, so the payload always carries a non-null bundle. A null event is
				// not dispatched.
				Bundle nullIfEmpty = BundleUtils.nullIfEmpty(extras);
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				if (holder != null) {
					SessionStateHolder sessionState = holder.sessionState;
					if (event != null) {
						Bundle eventExtras = nullIfEmpty == null ? Bundle.EMPTY : nullIfEmpty;
						SessionController controller = sessionState.controller;
						// Events must be delivered on the controller's own looper.
						ErrorLogger.checkCondition(Looper.myLooper() == controller.handler.getLooper());
						controller.eventDispatcher.dispatch(new SessionEventPayload(eventExtras, event));
					}
				}
				break;
			}

			default: {
				// In mode 1 the extras are passed to BundleChecks.verify before the listener is
				// read.
				BundleChecks.verify(extras);
				CompatSessionListener listener = (CompatSessionListener) this.target.get();
				break;
			}
		}
	}

	@Override
	public final void onQueueTitleChanged(CharSequence title) {
		switch (this.mode) {
			case 0: {
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				if (holder != null) {
					SessionStateHolder sessionState = holder.sessionState;
					PlaybackSnapshot oldSnapshot = sessionState.snapshot;
					// Replaces only the queue title in the snapshot.
					sessionState.snapshot = new PlaybackSnapshot(oldSnapshot.playbackInfo, oldSnapshot.playbackState, oldSnapshot.metadata, oldSnapshot.queue, title, oldSnapshot.intA, oldSnapshot.intB, oldSnapshot.extras);
					holder.publish();
				}
				break;
			}

			default: {
				CompatSessionListener listener = (CompatSessionListener) this.target.get();
				break;
			}
		}
	}

	@Override
	public final void onExtrasChanged(Bundle extras) {
		switch (this.mode) {
			case 0: {
				Bundle nullIfEmpty = BundleUtils.nullIfEmpty(extras);
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				if (holder != null) {
					SessionStateHolder sessionState = holder.sessionState;
					// Null or empty extras are stored as a fresh empty Bundle. extrasUpdated is
					// set after the swap and before publish.
					if (nullIfEmpty == null) {
						nullIfEmpty = new Bundle();
					}
					PlaybackSnapshot oldSnapshot = sessionState.snapshot;
					sessionState.snapshot = new PlaybackSnapshot(oldSnapshot.playbackInfo, oldSnapshot.playbackState, oldSnapshot.metadata, oldSnapshot.queue, oldSnapshot.title, oldSnapshot.intA, oldSnapshot.intB, nullIfEmpty);
					sessionState.extrasUpdated = true;
					holder.publish();
				}
				break;
			}

			default: {
				BundleChecks.verify(extras);
				CompatSessionListener listener = (CompatSessionListener) this.target.get();
				break;
			}
		}
	}

	@Override
	public final void onPlaybackStateChanged(PlaybackState state) {
		switch (this.mode) {
			case 0: {
				MediaSessionHolder holder = (MediaSessionHolder) this.target.get();
				// Platform playback updates are forwarded only while the holder's
				// lastPlaybackState is null; once it is set, these callbacks no longer reach
				// updatePlaybackState. Mode 1 applies the same rule to the listener.
				if (holder != null && holder.lastPlaybackState == null) {
					holder.updatePlaybackState(PlaybackStateWrapper.fromPlatform(state));
				}
				break;
			}

			default: {
				CompatSessionListener listener = (CompatSessionListener) this.target.get();
				if (listener != null && listener.lastPlaybackState == null) {
					listener.onPlaybackState(PlaybackStateCompat.fromPlaybackState(state));
				}
				break;
			}
		}
	}

	public MediaCallbackBridge(CompatSessionListener listener) {
		super();
		this.mode = 1;
		this.target = new WeakReference<>(listener);
	}

	public MediaCallbackBridge(MediaSessionHolder holder) {
		super();
		this.mode = 0;
		this.target = new WeakReference<>(holder);
	}
}
