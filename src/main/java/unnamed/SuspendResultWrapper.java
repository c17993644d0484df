/*
 * Continuation that resumes refreshTokenIfNeeded. It stores the resumed result, sets the top bit
 * of labelState, and calls back into the session. A result that is not the suspension marker is
 * wrapped in ResultWrapper.
 */
package unnamed;

public final class SuspendResultWrapper extends Continuation2 {
    public final CloudAuthSession delegate;
    public Object result;
    public int labelState;

    public SuspendResultWrapper(CloudAuthSession session, Continuation2 continuation) {
        super(continuation);
        this.delegate = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        Object o = this.delegate.refreshTokenIfNeeded(this);
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new ResultWrapper(o);
    }
}
