/*
 * Acts as the continuation for CloudStorageAdapter.fetchRoot. On resume it stores the value, sets
 * the Integer.MIN_VALUE bit of labelFlags and re-enters fetchRoot with itself. A result other than
 * COROUTINE_SUSPENDED is wrapped in ResultWrapper.
 */
package unnamed;

public final class SuspendStep2 extends Continuation2 {

    public Object result;
    public int labelFlags;
    public final CloudStorageAdapter owner;

    public SuspendStep2(CloudStorageAdapter owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        Object f = owner.fetchRoot(this);
        return f != CoroutineSingletons.COROUTINE_SUSPENDED ? new ResultWrapper(f) : f;
    }
}
