/*
 * Continuation for a suspending collect call: on resumption it stores the result, sets the sign
 * bit of label and re-enters FlowCollectors.collect with itself as continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine extends Continuation2 {
    public Object collector;
    public Object result;
    public CoroutineScope2 flow;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowCollectors.collect(null, null, null, this);
    }

    public SuspendStateMachine(Continuation continuation) {
        super(continuation);
    }
}
