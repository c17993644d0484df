/*
 * Thread factory with two behaviours chosen by kind. Kind 0 wraps the task in a TaskRunnable on a
 * default-factory thread and numbers it from an AtomicLong payload. Any other kind builds a
 * numbered worker thread from a WorkerState payload. The payload is cast without a check, so its
 * type must match the kind.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

  public final int kind;
  public final Object payload;

  public NamedThreadFactory(int mode, Object payload) {
    this.kind = mode;
    this.payload = payload;
  }

  @Override
  public final Thread newThread(Runnable task) {
    switch (kind) {
      case 0:
        Thread thread = Executors.defaultThreadFactory().newThread(new TaskRunnable(0, task));
        // getAndIncrement gives each thread a distinct suffix, counting up from the counter's
        // current value, for example 0 and then 1.
        thread.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) payload).getAndIncrement());
        return thread;
      default:
    }
    // Numbered worker thread; the state keeps a weak reference to the latest one.
    AtomicInteger counter = (AtomicInteger) ((WorkerState) payload).counter;
    Thread thread = new Thread(task, DeviceUtils.withNumber(counter.getAndIncrement(), "Google consent worker #"));
    ((WorkerState) payload).threadRef = new WeakReference<>(thread);
    return thread;
  }
}
