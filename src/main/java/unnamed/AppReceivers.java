package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The program's own broadcasts: posted inside the process, received while the receiver lives. */
public final class AppReceivers {

    public interface Callback {
        void onReceive(Intent intent);
    }

    public final Context context;
    private final LocalBroadcastManager manager;

    public AppReceivers(Context context) {
        this.context = context;
        this.manager = LocalBroadcastManager.getInstance(context);
    }

    public void post(Intent intent) {
        manager.sendBroadcast(intent);
    }

    /** Delivers each broadcast of action to callback until owner is destroyed. */
    public void register(LifecycleOwner owner, String action, Callback callback) {
        // Each call adds another receiver. Registering the same action twice delivers each
        // broadcast twice.
        BroadcastReceiver receiver = new IntentForwarder(callback);
        manager.registerReceiver(receiver, new IntentFilter(action));
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                // Removed with owner, so the receiver never outlives the screen that registered
                // it.
                manager.unregisterReceiver(receiver);
            }
        });
    }

    /** Kept for the process, as the broadcasts are, so any instance can remove a receiver. */
    private static final java.util.Map<String, BroadcastReceiver> receiversByAction = new java.util.HashMap<>();

    /** As register, one receiver per action, which unregisterReceiver can also remove before owner ends. */
    public void registerReceiver(LifecycleOwner owner, String action, Callback callback) {
        // Any earlier receiver of action is removed first, so at most one per action stays
        // registered.
        unregisterReceiver(action);
        BroadcastReceiver receiver = new IntentForwarder(callback);
        receiversByAction.put(action, receiver);
        manager.registerReceiver(receiver, new IntentFilter(action));
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                // Unregisters only while this receiver is still the one for action. A later
                // registerReceiver for the same action has replaced it, and that one must stay.
                if (receiversByAction.remove(action, receiver)) {
                    manager.unregisterReceiver(receiver);
                }
            }
        });
    }

    public void unregisterReceiver(String action) {
        BroadcastReceiver receiver = receiversByAction.remove(action);
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }
}
