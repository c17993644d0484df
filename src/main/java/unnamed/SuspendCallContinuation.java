/*
 * Continuation for the target's suspending parseIntentResult call: when resumed it stores the
 * result, marks label and calls back into parseIntentResult with itself.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final YandexDiskClient target;
    
    public SuspendCallContinuation(final YandexDiskClient target, final ContinuationImpl continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label, the flag a Kotlin suspend state machine checks to see that
        // it is being resumed rather than started.
        this.label |= Integer.MIN_VALUE;
        final Object value = this.target.parseIntentResult(null, this);
        // The suspended marker is passed through unchanged; any other value is wrapped in
        // ResultWrapper.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new ResultWrapper(value);
    }
}
