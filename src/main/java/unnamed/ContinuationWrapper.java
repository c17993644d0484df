/*
 * Continuation that records the value it is resumed with and hands itself to owner.awaitResult,
 * returning the suspension marker unchanged and boxing any other outcome in a ResultBox.
 */
package unnamed;

public final class ContinuationWrapper extends Continuation2 {
    public final SubscriptionContext owner;
    public Object result;
    public int state;

    public ContinuationWrapper(SubscriptionContext subscribeOnceWhen, Continuation2 continuation) {
        super(continuation);
        this.owner = subscribeOnceWhen;
    }

    @Override
    public final Object invokeSuspend(Object arg6) {
        this.result = arg6;
        // Sets only the top bit of state and keeps its lower bits.
        this.state |= 0x80000000;
        Object v6 = this.owner.awaitResult(this);
        if(v6 == SuspendState.COROUTINE_SUSPENDED) {
            return v6;
        }

        return new ResultBox(v6);
    }
}
