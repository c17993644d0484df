/*
 * Resumption state for a suspending SuspendTask: invokeSuspend saves the result, sets the sign bit
 * of label while keeping its lower bits, and re-enters owner.execute with itself.
 */
package unnamed;

public final class SuspendLambdaState extends Continuation2 {
    public int label;
    public Object result;
    public Mutex frame;
    public final SuspendTask owner;

    public SuspendLambdaState(SuspendTask task, Continuation2 completion) {
        super(completion);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
