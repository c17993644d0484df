package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A coroutine that runs a block directly in the caller's frame and takes its result: it is the
 * block's continuation, and completes with the result or the failure.
 */
public abstract class CoroutineRunnerHolder implements Continuation<Object> {
    /** Completes with the given state, a value or a CompletionState failure. */
    public abstract void completeWith(Object state);

    /** Offers the result; gives back the final state, or ResultUtils.pendingMarker while children still run. */
    public abstract Object tryResumeValue(Object proposedUpdate);

    /** Runs once the result is taken in the caller's frame. */
    public abstract void afterResume();
}
