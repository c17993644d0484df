/*
 * Continuation that resumes HttpRequestBuilder.execute. It stores the resumed value, sets label's
 * sign bit and calls execute again with itself.
 */
package unnamed;

public final class SuspendResultContinuation extends Continuation2 {
    public final /* synthetic */ HttpRequestBuilder delegate;
    public /* synthetic */ Object result;
    public int label;

    public SuspendResultContinuation(HttpRequestBuilder httpRequestBuilder, Continuation2 continuation) {
        super(continuation);
        this.delegate = httpRequestBuilder;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.delegate.execute(null, this);
        // The suspension marker is passed up unchanged; any other value is wrapped in a
        // ResultWrapper for the caller.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new ResultWrapper(value);
    }
}
