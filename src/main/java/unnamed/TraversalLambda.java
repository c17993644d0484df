/*
 * Traversal callback whose behaviour depends on branch, with the three captured objects meaning
 * different things in each branch. Branch 0 looks for a drop target. A node that the drag-and-drop
 * manager lists as interested, and whose bounds contain the drop event's position, is stored in
 * the holder, and the traversal is cancelled. Every other branch takes part in a focus search:
 * each candidate other than the start node is passed to a nested callback, and reaching the root
 * fails an assertion.
 */
package unnamed;

public final class TraversalLambda extends LambdaBase implements ListContinuation {
    public final int branch;
    public final Object first;
    public final Object second;
    public final Object third;

    public TraversalLambda(Object first, Object obj, Object obj2, int i) {
        super(1);
        this.branch = i;
        this.first = first;
        this.second = obj;
        this.third = obj2;
    }

    @Override // unnamed.ListContinuation
    public final Object invoke(final Object o) {
        switch (this.branch) {
            case 0:
                final TraversalNode node = (TraversalNode) o;
                final DropTargetNode target = (DropTargetNode) node;
                // Both tests must pass, so an interested node outside the drop position, or a
                // containing node that is not interested, lets the traversal continue.
                if (((DragDropManager) OwnerLookup.requireOwner((DropTargetNode) this.second).getDragAndDropManager()).interestedNodes.contains(target) && NodeBounds.contains(target, CompatUtils.positionOf((DropEvent) this.third))) {
                    ((ObjectHolder) this.first).value = node;
                    return TraversalDecision.CancelTraversal;
                }
                return TraversalDecision.ContinueTraversal;
            default:
                final FocusTarget focusTarget = (FocusTarget) o;
                final FocusTarget start = (FocusTarget) this.first;
                final boolean b = ActivityOptionsFactory.areEqual(focusTarget, start);
                // The start node itself yields false and is never offered to the nested callback.
                Boolean valueOf = false;
                if (!b) {
                    if (ActivityOptionsFactory.areEqual(focusTarget, (FocusTarget) ((FocusSearchState) this.second).root)) {
                        Assertions.fail("Focus search landed at the root.");
                        return null;
                    }
                    valueOf = (Boolean) ((ListContinuation) this.third).invoke(focusTarget);
                }
                return valueOf;
        }
    }
}
