/*
 * Continuation for CollectorStep. On resume it stores the result, sets the sign bit of label and
 * re-enters owner.emit, passing itself so emit can pick up its saved state.
 */
package unnamed;

public final class SuspendContinuation6 extends Continuation2 {
    public FlowState stateHolder;
    public Object result;
    public int label;
    public final CollectorStep owner;

    public SuspendContinuation6(CollectorStep collectorStep, Continuation2 continuation) {
        super(continuation);
        this.owner = collectorStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
