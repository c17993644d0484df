/*
 * Suspended-call state for ExecutorConfig.loadFolderList. On resume it stores the result, sets the
 * top bit of label and calls the body again, returning the suspension marker unchanged or wrapping
 * any other value in ResultWrapper.
 */
package unnamed;

public final class ContinuationImpl2 extends Continuation2 {
    public final ExecutorConfig body;
    public Object result;
    public int label;

    public ContinuationImpl2(ExecutorConfig executorConfig, Continuation2 continuation) {
        super(continuation);
        this.body = executorConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        Object contents = this.body.loadFolderList(this);
        if (contents == eh1.COROUTINE_SUSPENDED) {
            return contents;
        }
        return new ResultWrapper(contents);
    }
}
