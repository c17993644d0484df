/*
 * Holds the arguments of one onLoadError call so that accept can replay it on a
 * SourceEventListener. The window index and period id come from owner when accept runs, not when
 * the callback is built.
 */
package unnamed;

import java.io.IOException;

public final class DeferredResultCallback implements ResultCallback {
  public final ay4 state;
    public final LoadInfo config;
    public final ListenerDispatcher owner;
    public final IOException error;
    public final boolean start;

  public DeferredResultCallback(
      ListenerDispatcher owner, LoadInfo config, ay4 state, IOException error, boolean start) {
    this.owner = owner;
    this.config = config;
    this.state = state;
    this.error = error;
    this.start = start;
  }

  /**
   * A listener of any other type makes the cast throw ClassCastException.
   */
  @Override
  public final void accept(Object listener) {
    ((SourceEventListener) listener)
        .onLoadError(
            owner.windowIndex,
            (PeriodId) owner.periodId,
            config,
            state,
            error,
            start);
  }
}
