/*
 * Consumer that receives a callback, lets it fill a fresh result object, and then posts that
 * result to the main looper for the TrackSelectionHost. Kind 0 sends a ResultValue with two empty
 * lists through dispatcher code 20. Other kinds send a HandlerException, built from an
 * ErrorResult's code, through dispatcher code 19.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class MainThreadConsumer implements Consumer {
	public final int kind;
	public final TrackSelectionHost target;

	public MainThreadConsumer(TrackSelectionHost trackSelectionHost, int kind) {
		this.kind = kind;
		this.target = trackSelectionHost;
	}

	@Override
	public final void accept(Object obj) {
		Consumer consumer = (Consumer) obj;
		switch (this.kind) {
			case 0: {
				ResultValue resultValue = new ResultValue();
				resultValue.first = new ArrayList<>();
				resultValue.second = new ArrayList<>();
				// The callback runs synchronously on the caller's thread; only delivery of the
				// result moves to the main thread.
				consumer.accept(resultValue);
				new Handler(Looper.getMainLooper()).post(new RunnableTaskDispatcher(20, this.target, resultValue));
				return;
			}
			default: {
				ErrorResult errorResult = new ErrorResult();
				consumer.accept(errorResult);
				HandlerException result = errorResult.failure == null ? new HandlerException(errorResult.code, 16) : new HandlerException(errorResult.code, 16);
				new Handler(Looper.getMainLooper()).post(new RunnableTaskDispatcher(19, this.target, result));
				return;
			}
		}
	}
}
