/*
 * A coroutine body taking two arguments. invoke makes a new copy bound to the given completion
 * through create and runs it at once. invokeSuspend checks the result it resumes with, then
 * connects the fragment's playlist controller and finishes with Unit without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Kind 12: connects the playlist screen's controller (case 12 of HistoryLoadTask). */
public final class FragmentSuspendBlock extends SuspendLambda implements SuspendFunction2 {
    public final PlaylistFragment fragment;
    public final int kind;

    public FragmentSuspendBlock(PlaylistFragment fragment, Continuation completion, int kind) {
        // The 2 is the arity, matching the two arguments invoke receives.
        super(2, completion);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new FragmentSuspendBlock(fragment, completion, kind);
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((FragmentSuspendBlock) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // The resumption result is checked before the controller is connected, so a failed result
        // doesn't reach connectController.
        SuspendLambdaBaseKt.throwOnFailure(result);
        PlaylistSeekKt.connectController(fragment);
        return Unit.INSTANCE;
    }
}
