/*
 * Pairs a context with a Throwable while forwarding fold, get, minusKey and plus unchanged to the
 * wrapped context.
 */
package unnamed;

public final class ExceptionContext implements CoroutineScope4 {
	public final CoroutineScope4 context;
	public final Throwable exception;
	public ExceptionContext(CoroutineScope4 baseContext, Throwable exception) {
		this.context = baseContext;
		this.exception = exception;
	}

	@Override
	public final Object fold(Object initial, SuspendFunction2 operation) {
		return context.fold(initial, operation);
	}

	@Override
	public final ContextElement get(ContextKey key) {
		return context.get(key);
	}

    @Override
    public final CoroutineScope4 minusKey(ContextKey key) {
		return context.minusKey(key);
	}

    @Override
    public final CoroutineScope4 plus(CoroutineScope4 context) {
		// The result is the wrapped context's sum, which does not carry this exception.
		return this.context.plus(context);
	}
}
