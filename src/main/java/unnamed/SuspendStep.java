/*
 * Resumes a coroutine step by rethrowing a failed result, or else returning the result value
 * unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStep extends BaseContinuation {
    public SuspendStep(Continuation continuation) {
        super(continuation);
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        return obj;
    }
}
