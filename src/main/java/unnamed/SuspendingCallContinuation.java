/*
 * Continuation for ConnectionManager.fetchAccessToken. It stores the resumed value, sets label's
 * sign bit and calls fetchAccessToken again with itself. It passes the suspension marker through
 * unchanged and wraps any other outcome in a CallResult.
 */
package unnamed;

public final class SuspendingCallContinuation extends Continuation2 {

    public Object result;
    public int label;
    public final ConnectionManager owner;

    public SuspendingCallContinuation(ConnectionManager manager, Continuation2 completion) {
        super(completion);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchAccessToken(null, this);
        if (outcome == CoroutineSingleton.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new CallResult(outcome);
    }
}
