/*
 * Holds the state of a suspended CoroutineRunner2.execute call: the resumed result, saved
 * references and the label. On resume it stores the result, sets the label's top bit and re-enters
 * execute with this state.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallState extends Continuation2 {
    public Object result;
    public ByteSourceBuffer context;
    public FileSystemOps session;
    public int label;

    public SuspendCallState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return CoroutineRunner2.execute(null, this);
    }
}
