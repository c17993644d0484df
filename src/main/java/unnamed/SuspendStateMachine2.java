/*
 * Continuation that keeps the saved state for a suspended CoroutineRunner2.execute call and hands
 * itself back to execute when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine2 extends Continuation2 {
    public ByteSourceBuffer owner;
    public FileSystemOps session;
    public Object result;
    public int labelBits;
    public long startTime;
    public long elapsed;

    public SuspendStateMachine2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Records the resume value and sets the sign bit of labelBits before calling execute again
        // with this continuation, passing null and 0L as the other arguments.
        this.labelBits |= Integer.MIN_VALUE;
        return CoroutineRunner2.execute(null, 0L, this);
    }
}
