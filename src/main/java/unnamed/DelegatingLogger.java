/*
 * Forwards each logging call to whichever LoggerBase the AtomicReference holds at call time, so
 * the target can be replaced atomically. The shared global instance starts out pointing at
 * DefaultLogger.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class DelegatingLogger extends LoggerBase {

	public static final DelegatingLogger global;

	public final AtomicReference delegate;

	static {
		DelegatingLogger base = new DelegatingLogger(DefaultLogger.INSTANCE);
		global = base;
	}

	public DelegatingLogger(LoggerBase initial) {
		delegate = new AtomicReference(initial);
	}

	@Override
	public final void getConfig(String message, Level level, boolean suppress) {
		((LoggerBase) delegate.get()).getConfig(message, level, suppress);
	}

	@Override
	public final LogContext getContext() {
		return ((LoggerBase) delegate.get()).getContext();
	}

	@Override
	public final DocumentUriBuilder getDelegate() {
		return ((LoggerBase) delegate.get()).getDelegate();
	}
}
