/*
 * Runs one suspending call as a two-argument suspend function. invoke makes a fresh copy bound to
 * the given continuation and starts it, and invokeSuspend moves label from 0 to 1. When
 * seekAfterDelayInFragment suspends, its marker is passed up. On resumption label is already 1, so
 * the call isn't repeated and Unit is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Kind 1: the playlist screen's delayed controller connection, PlaylistSeekKt.seekAfterDelayInFragment. */
public final class SeekCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final long delayMs;
    public final boolean isRetry;
    public final PlaylistFragment fragment;
    public final int kind;
    public int label;

    public SeekCoroutine(long delayMs, boolean isRetry, PlaylistFragment fragment, Continuation completion, int kind) {
        super(2, completion);
        this.delayMs = delayMs;
        this.isRetry = isRetry;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The copy takes over the captured arguments, so each run has its own label starting at 0.
        return new SeekCoroutine(delayMs, isRetry, fragment, completion, kind);
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((SeekCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        SuspendLambdaBaseKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = PlaylistSeekKt.seekAfterDelayInFragment(fragment, delayMs, isRetry, this);
            if (done == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
