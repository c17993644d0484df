package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a screen's task after some seconds without input; cancel drops what is pending. */
public final class DelayedTaskScheduler {
    public final int delaySeconds;
    public final Object owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedTaskScheduler(int delaySeconds, Object owner) {
        this.delaySeconds = delaySeconds;
        this.owner = owner;
    }

    public void cancel() {
        // A null token removes every callback and message; the handler is private, so only this
        // scheduler's tasks are dropped.
        handler.removeCallbacksAndMessages(null);
    }
}
