/*
 * Continuation that, when resumed, stores the incoming result, sets label's high bit, and
 * re-enters owner.checkExists with itself; the suspended marker is passed straight back, and any
 * other value is wrapped in ResultWrapper.
 */
package unnamed;

public final class ResumableContinuation2 extends Continuation2  {
    public Object result;
    public int label;
    public final YandexDiskClient owner;

    public ResumableContinuation2(YandexDiskClient owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object check = this.owner.checkExists(null, this);
        if (check == SuspendState.COROUTINE_SUSPENDED) {
            return check;
        }
        return new ResultWrapper(check);
    }
}
