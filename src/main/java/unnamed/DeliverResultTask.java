/*
 * Runs a ResultTask once as a scheduled task and puts its outcome on a ResultChannel's results
 * deque, but only while the channel still lists the request among its active tasks.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class DeliverResultTask extends ScheduledTask {

  public final ResultTask request;
  public final ResultChannel channel;

  public DeliverResultTask(String name, ResultTask request, ResultChannel channel) {
    super(name, true);

    this.request = request;
    this.channel = channel;
  }

  @Override
  public final long computeDelay() {
    try {
      TaskResult result;
      try {
        result = request.execute();
      } catch (Throwable error) {
        // A throwing execute still yields an outcome: a TaskResult holding the error, with code 2.
        result = new TaskResult(request, null, error, 2);
      }

      // If the request has left activeTasks by now, its result is dropped.
      if (((CopyOnWriteArrayList) channel.activeTasks).contains(request)) {
        ((LinkedBlockingDeque) channel.results).put(result);
      }
      return -1L;
    } catch (Throwable thrown) {
      // put can throw InterruptedException, which is rethrown unchecked because computeDelay
      // declares no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows checked exceptions such as InterruptedException without declaring them. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
