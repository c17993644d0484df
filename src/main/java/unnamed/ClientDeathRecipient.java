package unnamed;

import android.os.IBinder;

import java.util.HashMap;

/**
 * Tracks one client's process identity. When its binder dies, cleanup is posted to the service
 * handler.
 */
public final class ClientDeathRecipient implements IBinder.DeathRecipient {
    public final String packageName;
    public final int pid;
    public final ClientTracker tracker;
    public final int uid;
    public final ActionHandler callbackHolder;
    public final HashMap listeners;
    public final ServiceHost service;

    public ClientDeathRecipient(ServiceHost service, String packageName, int uid, int pid, ActionHandler callbackHolder) {
        this.service = service;
        this.listeners = new HashMap();
        this.packageName = packageName;
        // Callers pass the pid before the uid, so the parameter named uid holds the pid. The
        // tracker takes them in that same order: package, pid, uid.
        this.uid = pid;
        this.pid = uid;
        this.tracker = new ClientTracker(packageName, uid, pid);
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void binderDied() {
        // Posted rather than run directly, so the cleanup runs on the service handler's thread and
        // not on the binder thread.
        this.service.handler.post(new DeathTask(18, this));
    }
}
