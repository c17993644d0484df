/*
 * Single-instance executor that posts each runnable to a handler on the main looper, so tasks run
 * later on the main thread in the order they were posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
	INSTANCE;
	
	public final static Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void execute(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
