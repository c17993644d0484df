/*
 * Holds the suspended state of a byte-reading coroutine. Resuming stores the incoming value, sets
 * the sign bit of labelFlags, and re-enters CoroutineRunner2.execute with only this state object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ByteCoroutineState extends Continuation2 {
    public Object resultValue;
    public int labelFlags;
    public int offset;
    public ByteSourceBuffer owner;
    public byte[] buffer;

    public ByteCoroutineState(Continuation c) {
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return CoroutineRunner2.execute(null, null, 0, this);
    }
}
