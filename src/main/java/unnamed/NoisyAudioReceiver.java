/*
 * Receiver that hands the dispatcher a NoisyTask, built with 10 and this receiver, each time the
 * audio-becoming-noisy broadcast arrives; the host and listener stay in fields for that task.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final AudioHost host;
    public final EventDispatcher dispatcher;
    public final Listener store;

    public NoisyAudioReceiver(AudioHost host, EventDispatcher dispatcher, Listener store) {
        super();
        this.host = host;
        this.dispatcher = dispatcher;
        this.store = store;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored and dispatches nothing.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            NoisyTask task = new NoisyTask(10, this);
            dispatcher.dispatch(task);
        }
    }
}
