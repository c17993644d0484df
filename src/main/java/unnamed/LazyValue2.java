/*
 * AppInstance.defaultInstance is the marker for a value that has not been computed yet. The first
 * getValue call that sees the marker runs the initializer, stores its result and drops the
 * initializer reference. isInitialized and toString read only the marker state.
 */
package unnamed;

import java.io.Serializable;

/* Lazily computed value that drops its initializer once computed. */
public final class LazyValue2 implements ClassRef, Serializable {
	public Invocable initializer;
	public Object value;

	@Override
	public final Object getValue() {
		Object result = value;
		// The check uses identity, so a computed result that is itself defaultInstance would be
		// treated as not computed.
		if (result == AppInstance.defaultInstance) {
			result = initializer.invoke();
			value = result;
			initializer = null;
		}
		return result;
	}

	@Override
	public final boolean isInitialized() {
		return value != AppInstance.defaultInstance;
	}

	@Override
	public final String toString() {
		// isInitialized is checked first, so printing an uncomputed value never runs the
		// initializer.
		return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
	}
}
