/*
 * Continuation that calls ConnectionManager.handleIntent again, passing itself, when it is
 * resumed. invokeSuspend stores the result and sets the sign bit of label before that call. It
 * returns COROUTINE_SUSPENDED unchanged and wraps any other value in a ResultWrapper.
 */
package unnamed;

public final class SuspendingContinuation2 extends Continuation2 {
    public Object result;
    public int label;
    public final ConnectionManager owner;

    public SuspendingContinuation2(final ConnectionManager owner, final Continuation2 unsafeContinuationDispatcher) {
        super(unsafeContinuationDispatcher);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object handleIntent = this.owner.handleIntent(null, this);
        return (handleIntent == CoroutineSingletons.COROUTINE_SUSPENDED) ? handleIntent : new ResultWrapper(handleIntent);
    }
}
