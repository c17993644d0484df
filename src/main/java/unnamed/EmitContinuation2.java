/*
 * Holds the resume state for a suspended emit on SafeFlowCollector; invokeSuspend saves the
 * result, sets label's sign bit and calls emit again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation2 extends Continuation2 {
    
    public Object result;
    public int label;

    public final SafeFlowCollector this$0;

    public EmitContinuation2(SafeFlowCollector f, Continuation b) {
        super(b);
        this.this$0 = f;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
