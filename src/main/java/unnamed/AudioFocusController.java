/*
 * Tracks this player's audio focus and turns the outcome into a volume multiplier. requestFocus
 * either gives focus up, or, when enabled, builds a FocusRequestHolder once and asks the system
 * AudioManager for focus. setFocusState records the new state and tells the PlayerEngine, through
 * its handler, only when the multiplier actually changes. Going by the code, state 0 is the
 * initial state, 2 follows a granted request, 1 follows a denied one, and 4 ducks the volume.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusController {

	public int focusState;

	public int focusType;

	public float volumeMultiplier;

	public PlayerEngine listener;

	public final Handler handler;

	public FocusRequestHolder focusRequest;

	public final Provider2 audioManager;

	public AudioAttributesWrapper attributes;

	public AudioFocusController(Context context, Looper looper, PlayerEngine listener) {
		super();
		volumeMultiplier = 1.0f;
		audioManager = ErrorLogger.toSerializable(new ContextSupplier(context, 0));
		this.listener = listener;
		handler = new Handler(looper);
		focusState = 0;
	}

	public final void abandonFocus() {
		// Nothing is abandoned in states 0 or 1, or before any request object has been built.
		if (focusState == 1 || focusState == 0 || focusRequest == null) {
			return;
		}
		AudioManager manager = (AudioManager) audioManager.get();
		// On API 26 and later the prebuilt AudioFocusRequest is used; older releases abandon by
		// listener.
		if (Build.VERSION.SDK_INT >= 26) {
			FocusRequestHolder it = focusRequest;
			manager.abandonAudioFocusRequest((AudioFocusRequest) it.request);
		} else {
			manager.abandonAudioFocus(focusRequest.listener);
		}
	}

	public final void setFocusState(int value) {
		if (focusState == value) {
			return;
		}
		focusState = value;
		float desired = 1.0f;
		// Only state 4 gives 0.2; every other state gives 1.0. Moving from 2 to 4 posts message
		// 34, 4 to 2 posts it again, and 2 to 3 posts nothing.
		if (value == 4) {
			desired = 0.2f;
		} else {
			desired = 1.0f;
		}
		if (volumeMultiplier != desired) {
			volumeMultiplier = desired;
			PlayerEngine engine = listener;
			if (engine != null) {
				engine.handler.sendEmptyMessage(34);
			}
		}
	}

	public final int requestFocus(int type, boolean enable) {
		// A type of 1, or a stored focusType other than 1, always ends with focus released and
		// state 0, and returns 1.
		if (type == 1 || focusType != 1) {
			abandonFocus();
			setFocusState(0);
			return 1;
		}
		if (enable) {
			if (focusState == 2) {
				return 1;
			}
			FocusRequestHolder current = focusRequest;
			SessionSettings builder = null;
			// The holder is built only on the first enabled request and is reused afterwards.
			if (focusRequest == null) {
				if (current == null) {
					builder = new SessionSettings(1);
					AudioAttributesWrapper attrs = AudioAttributesWrapper.DEFAULT;
					builder.focusGain = focusType;
				} else {
					builder = new SessionSettings(1);
					builder.focusGain = current.focusGain;
				}
				AudioAttributesWrapper currentAttributes = attributes;
				boolean pauseWhenDucked = false;
				if (currentAttributes != null) {
					// Pausing on duck is requested only when attributes exist and their
					// contentType is 1.
					pauseWhenDucked = currentAttributes.contentType == 1;
				}
				FocusChangeListener changeListener = new FocusChangeListener(this);

				focusRequest = new FocusRequestHolder(builder.focusGain, changeListener, handler, currentAttributes, pauseWhenDucked, true);
			}
			AudioManager manager = (AudioManager) audioManager.get();
			FocusRequestHolder it = focusRequest;
			int result = Build.VERSION.SDK_INT >= 26 ? manager.requestAudioFocus((AudioFocusRequest) it.request) : manager.requestAudioFocus(it.listener, it.attributes.getStreamType(), it.focusGain);
			// AudioManager returns 1 for granted and 2 for delayed; both count as held, and
			// anything else sets state 1 and returns -1.
			if (result == 1 || result == 2) {
				setFocusState(2);
				return 1;
			} else {
				setFocusState(1);
				return -1;
			}
		} else {
			// With enable false, the current state is only reported: 1 gives -1, 3 gives 0, and
			// the rest give 1.
			if (focusState == 1) {
				return -1;
			}
			if (focusState == 3) {
				return 0;
			}
			return 1;
		}
	}
}
