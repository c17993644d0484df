/*
 * Thread factory whose mode selects the kind of thread: 0 wraps the task and uses the default
 * factory, 1 builds a NamedThread with a fixed name, and any other value gives a plain thread
 * named SplitCompatBackgroundThread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final int mode;

    public NamedThreadFactory2(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                return Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable, 0));
            case 1:
                return new NamedThread("fonts-androidx", runnable);
            default:
                return new Thread(runnable, "SplitCompatBackgroundThread");
        }
    }
}
