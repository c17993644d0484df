/*
 * Holds the saved state of a suspended call to AtomicHelper2.compute. On resumption, invokeSuspend
 * stores the result, sets the sign bit of stateBits to mark the call as resumed, and calls compute
 * again with this continuation so it can continue from there.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendRestartContinuation extends Continuation2 {
    public InitializerFunction scope;
    public Object result;
    public int stateBits;

    public SuspendRestartContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object processedResult) {
        this.result = processedResult;
        this.stateBits |= Integer.MIN_VALUE;
        return AtomicHelper2.compute(null, null, this);
    }
}
