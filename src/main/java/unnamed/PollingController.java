/*
 * Holds mutable polling state for a context, and only the context and notifier are set when it is
 * built.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class PollingController {
  public final Context context;
  public Handler handler;
  public boolean isActive;
  public Listener listener;
  public long lastUpdateTime;
  public Notifier notifier;
  public boolean paused;
  public int retryCount;

  public PollingController(Context context) {
    this.context = context;
    this.notifier = new Notifier(context, 1);
  }
}
