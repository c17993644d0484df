/*
 * Wraps an ExecutorService and forwards each lifecycle call shown here, and execute, straight to
 * it. toString adds the delegate's text in brackets.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ForwardingExecutorService extends BaseExecutorService {
  public final ExecutorService delegate;

  public ForwardingExecutorService(ExecutorService delegate) {
    // getClass throws NullPointerException here when delegate is null, so the failure surfaces at
    // construction rather than on first use.
    delegate.getClass();
    this.delegate = delegate;
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public final boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public final void shutdown() {
    delegate.shutdown();
  }

  @Override
  public final List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public final void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public final String toString() {
    return super.toString() + "[" + delegate + "]";
  }
}
