/*
 * Cancellation handler whose onCancelled ignores the given cause and resumes its pending
 * continuation with UnitResult.INSTANCE, so the waiting side continues normally; isResumed always
 * reports false.
 */
package unnamed;

public final class ContinuationWrapper3 extends CancellationHandler {
    public final PendingContinuation continuation;

    public ContinuationWrapper3(PendingContinuation pendingContinuation) {
        this.continuation = pendingContinuation;
    }

    @Override
    public final boolean isResumed() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable th) {
        this.continuation.resumeWith(UnitResult.INSTANCE);
    }
}
