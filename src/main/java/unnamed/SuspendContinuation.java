/*
 * Continuation that resumes exchangeCode on the client. It stores the incoming result, sets the
 * top bit of label and calls back in with itself, then either passes on the suspension marker or
 * wraps the returned value in a ResultWrapper.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public Object result;
    public final YandexDiskClient this$0;
    public int label;

    public SuspendContinuation(YandexDiskClient yandexDiskClient, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = yandexDiskClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object exchangeCode = this.this$0.exchangeCode(null, null, this);
        if (exchangeCode == SuspensionState.COROUTINE_SUSPENDED) {
            return exchangeCode;
        }
        return new ResultWrapper(exchangeCode);
    }
}
