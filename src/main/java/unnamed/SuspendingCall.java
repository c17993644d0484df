/*
 * Continuation frame for SuspendingTask.execute. It keeps result and state between suspensions
 * and, when resumed, calls execute again with itself, so the task carries on from its stored
 * state.
 */
package unnamed;

public final class SuspendingCall extends Continuation2 {
    public String label;
    public Object result;

    public ListContinuation block;

    public int suspendState;

    public final SuspendingTask owner;

    public SuspendingCall(SuspendingTask owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Stores the resumed result, flags the resumption and re-enters the suspending call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the lower state bits and only sets the sign bit.
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
