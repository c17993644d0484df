/*
 * Resumes DropboxApiHolder.execute after a suspension. invokeSuspend stores the resumed value,
 * sets the top bit of label and re-enters execute with this continuation. It then passes the
 * suspended marker through or wraps any other outcome in Result.
 */
package unnamed;

public final class SuspendLambdaContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final DropboxApiHolder this$0;

    public SuspendLambdaContinuation(DropboxApiHolder dropboxApiHolder, Continuation2 continuation) {
        super(continuation);
        this.this$0 = dropboxApiHolder;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object obj3 = this.this$0.execute(null, this);
        obj2 = CoroutineSingleton.COROUTINE_SUSPENDED;
        if (obj3 == obj2) {
            return obj3;
        }
        return new Result(obj3);
    }
}
