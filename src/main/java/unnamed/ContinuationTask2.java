/*
 * Runs one coroutine resumption step as a DelayedRunnable: run takes the result from proceed,
 * sorts it into failure, cancellation or success, and resumes the delegate continuation with it.
 * Subclasses supply the continuation, which must be a ResumableContinuation, and the result;
 * getFailure and getSuccessValue decide how that result is read. Around the work, run installs the
 * thread context described by the continuation's state and restores it afterwards. Anything thrown
 * inside run is reported through MainShell instead of escaping.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public abstract class ContinuationTask2 extends DelayedRunnable {

    public abstract Continuation getContinuation();

    public abstract Object proceed();

    /**
     * Called just before resuming with a cancellation, with the job's cancellation exception; does
     * nothing by default.
     */
    public void onCancellation(CancellationException cancellationException) { }

    public ContinuationTask2(int mode) {
        super(0L, false);
        this.mode = mode;
    }

    /**
     * Resumption mode; only 1 and 2 make run check the job before resuming.
     */
    public int mode;

    public final void handleFatalException(Throwable exception) {
        FatalCoroutineException fatalCoroutineException = new FatalCoroutineException("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        MainShell.reportFatal(getContinuation().getContext(), fatalCoroutineException);
    }

    /**
     * Only a CompletionState counts as failure; any other state, including null, yields null, so
     * run treats it as success.
     */
    public Throwable getFailure(Object takenState) {
        CompletionState completionState = null;

        if (takenState instanceof CompletionState) {
            completionState = (CompletionState) takenState;
        }

        return completionState != null ? completionState.exception : null;
    }

    /**
     * Returns the state unchanged; run passes it straight to resumeWith.
     */
    public Object getSuccessValue(Object takenState) {
        return takenState;
    }

    @Override
    public final void run() {
        try {
            Continuation delegate = this.getContinuation();
            // Unless getContinuation returns a ResumableContinuation this cast throws, and the
            // Throwable handler below reports it.
            ResumableContinuation dispatched = (ResumableContinuation) delegate;
            CoroutineContinuation itContinuation = dispatched.delegate;
            Object condition = dispatched.state;
            CoroutineScope4 context = itContinuation.getContext();
            Object oldState = ThemeAndFontUtils.updateThreadContext2(context, condition);
            // A saved-context record is made only when updateThreadContext2 returned something
            // other than noThreadElements.
            ThreadContextState functor = oldState != ThemeAndFontUtils.noThreadElements ? ResultUtils.saveThreadContext(itContinuation, context, oldState) : null;

            try {
                JobHandle job = null;
                CoroutineScope4 jobContext = itContinuation.getContext();
                Object result = this.proceed();
                Throwable exception = this.getFailure(result);
                if (exception == null) {
                    // Modes 1 and 2 are cancellable: the job is checked before resuming
                    int currentMode = mode;
                    boolean isCancellableMode = currentMode == 1 || currentMode == 2;
                    if (isCancellableMode) {
                        // job stays null on failure or in other modes, so the cancellation branch
                        // below can only replace a success. For example, mode 1 with a plain
                        // result and an inactive job resumes with the wrapped cancellation and the
                        // result is dropped.
                        job = (JobHandle) jobContext.get(AppInstance.JOB_KEY);
                    }
                }

                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    this.onCancellation(cancellationException);

                    itContinuation.resumeWith(ResultUtils.wrapCancellation(cancellationException));
                } else if (exception != null) {
                    itContinuation.resumeWith(new FailureResult(exception));
                } else {
                    Object value = this.getSuccessValue(result);
                    itContinuation.resumeWith(value);
                }

            } finally {
                // Restores whenever no record was made; with a record, the record decides. Being
                // in finally, this also runs when resuming throws.
                if (functor == null || functor.shouldRestore()) {
                    ThemeAndFontUtils.restoreThreadContext2(context, oldState);
                }

            }

        } catch (final ControlFlowException exception) {
            // Reports the carried cause instead of the wrapper itself.
            MainShell.reportFatal(getContinuation().getContext(), exception.cause);
        } catch (Throwable throwable) {
            // Any other failure is wrapped in FatalCoroutineException naming this task.
            handleFatalException(throwable);
        }
    }
}
