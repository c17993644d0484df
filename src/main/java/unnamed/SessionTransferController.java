/*
 * Holds the state of a session transfer: a flag, a synchronized set of active sessions, a
 * main-looper handler and a timeout runnable.
 */
package unnamed;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SessionTransferController {

    public static final LogHelper LOGGER = new LogHelper("SessionTransController", null);
    public boolean isTransferring;
    public final MainThreadHandler handler;
    public final SessionConfig session;
    public final Set activeSessions;
    public final TimeoutRunnable timeoutTask;
    public TransferListener sessionListener;

    public SessionTransferController(SessionConfig session) {
        this.isTransferring = false;
        // Single calls are synchronized, but iterating over the set still needs a lock on the set
        // itself.
        this.activeSessions = Collections.synchronizedSet(new HashSet());
        this.session = session;

        Looper mainLooper = Looper.getMainLooper();
        this.handler = new MainThreadHandler(mainLooper);
        this.timeoutTask = new TimeoutRunnable(this, 1);
    }

    public final void cancelTimeout() {
        // Removes only queued posts of this exact runnable instance, and has no effect when none
        // is pending.
        this.handler.removeCallbacks(this.timeoutTask);
    }
}
