/*
 * Continuation state for SuspendBlock. invokeSuspend records the resumed value in result, sets the
 * sign bit of stateFlags and calls the owner's invoke again with this same object.
 */
package unnamed;

public final class CoroutineWrapper extends Continuation2 {
    public final SuspendBlock owner;
    public StateHolder2 holder;
    public int stateFlags;
    public Object result;

    public CoroutineWrapper(SuspendBlock owner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
