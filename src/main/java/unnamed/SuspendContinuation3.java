/*
 * Resume state for a suspending routine in CoroutineRunner2; invokeSuspend stores the result, sets
 * label's sign bit to flag re-entry, and calls runSuspend again with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation3 extends Continuation2 {
    public ByteSourceBuffer owner;
    public ReadCursor delegate;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        label |= Integer.MIN_VALUE;

        return CoroutineRunner2.runSuspend(null, this);
    }

    public SuspendContinuation3(Continuation continuation) {
        super(continuation);
    }


}
