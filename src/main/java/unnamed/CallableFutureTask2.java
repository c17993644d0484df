/*
 * A future that runs a Callable through a FutureRunner kept in the volatile runner field, which is
 * cleared once run() or interruptRunner() finishes. When the stored value is a Cancellation that
 * asks for interruption, interruptRunner swaps the runner's current thread for an Interrupter,
 * interrupts that thread, and unparks it if it had parked meanwhile. describe() reports the
 * pending task while a runner is set. Otherwise it reports the remaining delay in milliseconds if
 * this object is a ScheduledFuture, or null.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

public final class CallableFutureTask2 extends AbstractFuture2 implements RunnableFuture {
    /**
     * Volatile because run() and interruptRunner() may read and clear it from different threads.
     */
    public volatile FutureRunner runner;

    public CallableFutureTask2(Callable callable) {
        this.runner = new FutureRunner(this, callable);
    }

    @Override
    public final void interruptRunner() {
        Object obj = this.value;
        if ((obj instanceof Cancellation) && ((Cancellation) obj).interruptOnCancel) {
            FutureRunner futureRunner = this.runner;
            if (futureRunner != null) {
                NoOpRunnable futureRunner2 = FutureRunner.PARKED;
                NoOpRunnable futureRunner3 = FutureRunner.INTERRUPTED;
                // Only a Thread held by the runner gets interrupted; any other Runnable held there
                // leaves the interrupt step skipped.
                Runnable runnable = (Runnable) futureRunner.get();
                if (runnable instanceof Thread) {
                    Interrupter interrupter = new Interrupter(futureRunner);
                    interrupter.setThread(Thread.currentThread());
                    // Installing the Interrupter by compare-and-set means the thread is
                    // interrupted only if the runner's state has not changed since it was read.
                    if (futureRunner.compareAndSet(runnable, interrupter)) {
                        try {
                            ((Thread) runnable).interrupt();
                        } finally {
                            // The state ends as INTERRUPTED in every case; if the running thread
                            // had recorded PARKED meanwhile, it is unparked so it can see the new
                            // state.
                            if ((Runnable) futureRunner.getAndSet(futureRunner3) == futureRunner2) {
                                LockSupport.unpark((Thread) runnable);
                            }
                        }
                    }
                }
            }
        }
        // Cleared on every path, so a later run() finds no runner and does nothing.
        this.runner = null;
    }

    @Override
    public final String describe() {
        FutureRunner futureRunner = this.runner;
        if (futureRunner != null) {
            String futureRunner2 = futureRunner.toString();
            // Capacity 7 covers the six characters of "task=[" plus the closing "]".
            StringBuilder stringBuilder = new StringBuilder(futureRunner2.length() + 7);
            return StringFormat.appendAll(stringBuilder, "task=[", futureRunner2, "]");
        } else if ((Object) this instanceof ScheduledFuture) {
            long delay = ((ScheduledFuture) (Object) this).getDelay(TimeUnit.MILLISECONDS);
            String valueOf = String.valueOf(delay);
            // The extra 21 is the 17 characters of "remaining delay=[" plus the 4 of " ms]".
            StringBuilder stringBuilder2 = new StringBuilder(valueOf.length() + 21);
            stringBuilder2.append("remaining delay=[");
            stringBuilder2.append(delay);
            stringBuilder2.append(" ms]");
            return stringBuilder2.toString();
        } else {
            return null;
        }
    }

    @Override
    public final void run() {
        FutureRunner futureRunner = this.runner;
        if (futureRunner != null) {
            futureRunner.run();
        }
        // Cleared after running, so a second run() call finds no runner and returns at once.
        this.runner = null;
    }
}
