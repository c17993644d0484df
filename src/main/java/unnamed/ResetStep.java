/*
 * Operation step that puts an execution scope back at its start and ignores the other arguments it
 * is passed.
 */
package unnamed;

public final class ResetStep extends VersionedOp {
    public static final ResetStep DEFAULT = new ResetStep(0, 0, 3);

    public ResetStep(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void reset(OperationState operationState, ChangeListener changeListener, ExecutionScope sessionState, ExecutorHolder transportInstanceHandler, Listener3 bidPerformanceMetricsListener) {
        // While an insert is in progress this only logs, and the reset still goes ahead.
        if (sessionState.inserting != 0) {
            Logger2.log("Cannot reset when inserting");
        }
        // Pending state is flushed before the counters are cleared. trailingCount is then
        // recomputed as size minus pageOffset, so a size of 10 with pageOffset 4 gives 6.
        sessionState.flush();
        sessionState.position = 0;
        sessionState.trailingCount = sessionState.size() - sessionState.pageOffset;
        sessionState.headIndex = 0;
        sessionState.tailIndex = 0;
        sessionState.dirty = 0;
    }
}
