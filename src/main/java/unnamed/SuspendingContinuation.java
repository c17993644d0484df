/*
 * Continuation with fields for a session, config, listener and retry flag. On resume it stores the
 * result, sets the sign bit of label and calls SuspendRunner.run again, passing itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation extends Continuation2 {
    public RequestState session;
    public ConfigHolder4 config;
    public ListenerHolder listener;
    public boolean isRetry;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendRunner.run(null,null,false, this);
    }

    public SuspendingContinuation(Continuation continuation) {
        super(continuation);
    }
}
