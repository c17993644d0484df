/*
 * Acts as a resume frame: each resume stores the result, sets the top bit of label, and re-enters
 * SuspendCalls.invoke with this frame so it continues from the saved label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendResumeContinuation extends Continuation2 {

    public int label;
    public Object result;

    public SuspendResumeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.invoke(null, this);
    }
}
