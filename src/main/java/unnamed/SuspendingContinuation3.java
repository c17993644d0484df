/*
 * Resumes ConnectionManager.fetchAppData. invokeSuspend stores the incoming result, sets the sign
 * bit of label, and calls fetchAppData again with itself as the continuation. A
 * COROUTINE_SUSPENDED marker is passed straight through, and any other output is wrapped in a
 * ResultWrapper.
 */
package unnamed;

public final class SuspendingContinuation3 extends Continuation2 {
    public Object result;
    public int label;
    public final ConnectionManager owner;

    public SuspendingContinuation3(ConnectionManager owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object output = owner.fetchAppData(null, this);
        if (output == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return output;
        }
        return new ResultWrapper(output);
    }
}
