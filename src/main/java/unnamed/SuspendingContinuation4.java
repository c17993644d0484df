/*
 * Continuation frame for MegaProvider.refreshNode. On resume it stores the result, sets the top
 * bit of resumeState and re-enters refreshNode with itself. It returns the suspension marker
 * unchanged and wraps any other value in a ResultWrapper.
 */
package unnamed;

public final class SuspendingContinuation4 extends Continuation2 {
    public String label;
    public Object result;

    public int resumeState;
    public final MegaProvider owner;

    public SuspendingContinuation4(MegaProvider megaProvider, Continuation2 continuation) {
        super(continuation);
        this.owner = megaProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 marks the frame as resumed while keeping the lower bits of the state.
        this.resumeState |= Integer.MIN_VALUE;
        Object suspendable = this.owner.refreshNode(null, this);
        return suspendable == eh1.COROUTINE_SUSPENDED ? suspendable : new ResultWrapper(suspendable);
    }
}
