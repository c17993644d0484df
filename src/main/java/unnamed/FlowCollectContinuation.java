/*
 * Continuation state for a suspended collect call on an ExceptionHandlingFlow, holding its result,
 * resume label and saved values.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation extends Continuation2 {
    public Object result;
    public int label;
    public RequestState owner;
    public Serializable savedState;
    public int savedIndex;

    public final ExceptionHandlingFlow flowCollector;

    public FlowCollectContinuation(ExceptionHandlingFlow flowCollector, Continuation continuation) {
        super(continuation);
        this.flowCollector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label follows the Kotlin coroutine convention for marking a
        // resumed call before collect is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.flowCollector.collect(null, this);
    }
}
