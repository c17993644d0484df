/*
 * A continuation for the owner's execute, with fields for a holder, four result refs, a task state
 * and an input kept between resumes. invokeSuspend stores the result, sets the sign bit of
 * stateBits, and re-enters execute with this object and nulls for the other four arguments.
 */
package unnamed;

public final class SuspendStateTwo extends Continuation2 {
    public int stateBits;

    public Object lastResult;

    public ValueHolder holder;
    public ResultRef first;
    public ResultRef second;
    public ResultRef third;
    public ResultRef fourth;

    public TaskState state;
    public Object input;

    // ===================== Outer reference =====================
    public final MultiStepTask owner;

    // ===================== Constructor =====================
    public SuspendStateTwo(MultiStepTask owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    // ===================== invokeSuspend =====================
    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.execute(null, null, null, null, this);
    }
}
