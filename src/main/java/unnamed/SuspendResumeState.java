/*
 * Holds the state of a suspended LiveDataZipper.zip call: the result, three ResultRef slots, a
 * channel, a scope and the label. On resume it stores the result, sets the label's top bit and
 * re-enters zip with nulls and this state.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendResumeState extends Continuation2 {
    public Object result; public ResultRef right; public ResultRef middle; public ResultRef left; public ZippedLiveDataProvider$combinedLiveData2$1 channel; public ScopeHandle scope; public int label;
    public SuspendResumeState(Continuation continuation) {
        super(continuation); } @Override public final Object invokeSuspend(Object obj) {
        this.result = obj; this.label |= 0x80000000; return LiveDataZipper.zip(null, null, null, null, this); }
}
