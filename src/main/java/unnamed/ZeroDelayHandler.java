/*
 * On process, applies OperationHelpers.apply with 0 to the scope and element, then completes the
 * scope at once. DEFAULT is one shared instance.
 */
package unnamed;

public final class ZeroDelayHandler extends VersionedOp {
    public static final ZeroDelayHandler DEFAULT = new ZeroDelayHandler(0, 0, 3);

    @Override
    public void process(OperationState cursor, ChangeListener newElement, ExecutionScope delayScope, ExecutorHolder effectContext, Listener3 callContext) {
        OperationHelpers.apply(delayScope, newElement, 0);
        // complete runs right after apply, so nothing waits between the two steps.
        delayScope.complete();
    }

    public ZeroDelayHandler(int major, int minor, int patch) {
        super(major, minor, patch);
    }

}
