/*
 * Continuation with an empty context that, when resumed, keeps the result and drops its delegate
 * rather than passing the result on.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation implements Continuation {
    public JsonTokenReadFunction owner;
    public Continuation delegate;
    public Object result;

    @Override
    public final ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate = null;
        this.result = result;
    }
}
