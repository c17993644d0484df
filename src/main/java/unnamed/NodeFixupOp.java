/*
 * Applies queued node fixups inside a scope taken from a Holder. The holder, the source location
 * and the fixup state are read from slots 1, 0 and 2 of the operation state. The scope is closed
 * with e(false) and the error rethrown on failure, or closed with e(true) on success. Only after
 * success is executionScope updated through d, x and j.
 */
package unnamed;

public final class NodeFixupOp extends VersionedOp {

    public static final NodeFixupOp INSTANCE = new NodeFixupOp(0, 3, 1);

    public NodeFixupOp(int objectType, int anchorPosition, int bufferType) {
        super(objectType, anchorPosition, bufferType);
    }

    @Override
    public final void execute(OperationState operationState, ChangeListener changeListener, ExecutionScope executionScope, ExecutorHolder executorHolder, Listener3 responseFactory) {
        Holder arena = (Holder) operationState.m(1);
        SourceLocation tree = (SourceLocation) operationState.m(0);
        FixupState fixupState = (FixupState) operationState.m(2);
        ExecutionScope scope = arena.c();
        try {
            RtspMessageBody controlSupport =
                    (responseFactory != null) ? new RtspMessageBody(10, responseFactory, executionScope) : null;
            // A false result from o.t0() only logs a warning; the fixups below still run.
            if (!fixupState.o.t0()) {
                Logger2.a("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            fixupState.n.s0(changeListener, scope, executorHolder, controlSupport);
        } catch (Throwable e) {
            scope.e(false);
            throw e;
        }
        scope.e(true);
        executionScope.d();
        // getClass() throws NullPointerException here if slot 0 held null, before the tree is
        // used.
        tree.getClass();
        executionScope.x(arena, arena.a(tree));
        executionScope.j();
    }
}
