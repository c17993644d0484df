/*
 * Carries the state a suspending call to xe8.j keeps across suspension: a charset decoder, a state
 * label and the last result.
 */
package unnamed;

import java.nio.charset.CharsetDecoder;

import kotlin.coroutines.Continuation;

public final class DecodeContinuation extends xf1 {
    public CharsetDecoder decoder;
    public int stateLabel;
    public Object result;

    public DecodeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of stateLabel before calling xe8.j again with this object, leaving the
        // other label bits as they were.
        this.stateLabel |= Integer.MIN_VALUE;
        return xe8.j(null, null, this);
    }
}
