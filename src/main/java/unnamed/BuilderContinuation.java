/*
 * Coroutine continuation that runs a two-argument block once and hands back its result. The state
 * field moves from 0 to 1 when the block starts and from 1 to 2 when the suspended block resumes,
 * and any later resume is rejected.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class BuilderContinuation extends SuspendContinuation {
    public int state;

    public final Arity2Function block;

    public final Continuation completion;

    public BuilderContinuation(Arity2Function block, Continuation continuation, Continuation completion) {
        super(continuation);
        this.block = block;
        this.completion = completion;
    }

    // Runs the block on the first resume and returns its result on the second
    @Override
    public final Object invokeSuspend(Object result) {
        int label = this.state;
        // Any label other than 0 or 1 means the result was already delivered, so resuming again
        // fails.
        if (label != 0) {
            if (label == 1) {
                this.state = 2;
                ResultUtils.throwOnFailure(result);
                return result;
            }
            StateErrors.fail("This coroutine had already completed");
            return null;
        }
        // The state is set to 1 before the block runs, so if the block suspends, the next resume
        // takes the label 1 branch.
        this.state = 1;
        ResultUtils.throwOnFailure(result);
        Arity2Function function = this.block;
        AndroidVersion.checkArity(2, function);
        // The completion is passed as the block's first argument and this object as its
        // continuation, which is why a suspension comes back to invokeSuspend.
        return ((Arity2Function) function).invoke(this.completion, this);
    }
}
