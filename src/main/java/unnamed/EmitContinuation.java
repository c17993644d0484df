/*
 * Continuation state for a suspending emit. invokeSuspend stores the resumed value, sets the sign
 * bit of label, and calls owner.emit again with itself, so emit continues from this saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends Continuation2 {
    public Object result;
    public int label;
    public RequestState index;
    public int position;
    public final EmittingCollector owner;

    public EmitContinuation(EmittingCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
