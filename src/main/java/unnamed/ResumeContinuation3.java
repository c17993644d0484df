/*
 * Continuation that re-enters HttpRequestBuilder.execute on resume. It stores the result, sets the
 * sign bit of label and calls execute with itself. The suspended marker is returned unchanged, and
 * any other value is wrapped in a ResultWrapper.
 */
package unnamed;

public final class ResumeContinuation3 extends Continuation2 {
    public Object result;
    public int label;
    public final HttpRequestBuilder delegate;

    public ResumeContinuation3(HttpRequestBuilder httpRequestBuilder, Continuation2 continuation) {
        super(continuation);
        this.delegate = httpRequestBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object resume = this.delegate.execute(null,this);
        if(resume == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return resume;
        } else {
            return new ResultWrapper(resume);
        }
    }
}
