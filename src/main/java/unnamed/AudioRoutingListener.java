/*
 * Passes each audio routing change to a background executor as a SwitchRunnable with selector 12,
 * carrying the holder and the AudioRouting object. It does nothing while the holder's quaternary
 * field is null.
 */
package unnamed;

import android.media.AudioRouting;

public final class AudioRoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final MultiModeHolder owner;

    public AudioRoutingListener(MultiModeHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onRoutingChanged(AudioRouting audioRouting) {
        MultiModeHolder holder = this.owner;
        if (holder.quaternary == null) {
            return;
        }
        ExecutorProvider.getExecutor().execute(new SwitchRunnable(12, holder, audioRouting));
    }
}
