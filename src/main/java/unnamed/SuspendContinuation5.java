/*
 * Acts as the continuation frame for ConnectionManager.listSharedWithMe. On resume it stores the
 * incoming result, sets the sign bit of label and calls listSharedWithMe again with itself.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation5 extends Continuation2 {
    public final ConnectionManager owner;
    public Object result;
    public int label;
    public ResultRef source;
    public List items;
    public String tag;

    public SuspendContinuation5(ConnectionManager connectionManager, Continuation2 continuation) {
        super(continuation);
        this.owner = connectionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // In the usual Kotlin continuation scheme, the high bit marks a resumed call. A suspension
        // marker is passed up unchanged; any other value is wrapped in ResultWrapper.
        this.label |= Integer.MIN_VALUE;
        Object listSharedWithMe = this.owner.listSharedWithMe(this);
        if (listSharedWithMe == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return listSharedWithMe;
        }
        return new ResultWrapper(listSharedWithMe);
    }
}
