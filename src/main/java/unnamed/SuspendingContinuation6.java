/*
 * Continuation that resumes CloudStorageAdapter.execute. It stores the result and re-calls execute
 * with itself. COROUTINE_SUSPENDED is passed through, and any other return is wrapped in a
 * ResultWrapper.
 */
package unnamed;

public final class SuspendingContinuation6 extends Continuation2 {
    public Object result;
    public int label;
    public final CloudStorageAdapter owner;

    public SuspendingContinuation6( CloudStorageAdapter cloudStorageAdapter, Continuation2 continuation ) {
        super( continuation );
        this.owner = cloudStorageAdapter;
    }
    @Override
    public final Object invokeSuspend( Object result ) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption when execute reads it.
        this.label |= Integer.MIN_VALUE;
        Object object = this.owner.execute( null, this );
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : new ResultWrapper( object );
    }

}
