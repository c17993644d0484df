/*
 * Handles hit testing for layout nodes of node kind 16. write forwards the hit test to the layout
 * node, accepts takes every node, and getChunks reports 16. onChunk and onEnd look for a
 * DelegatingNode among kind-16 modifiers and call RuntimeChecks.fail when they find one.
 */
package unnamed;

public final class NodeDelegateHandler implements StreamSink {
    @Override
    public final void onChunk(Modifier chunk) {
        // current becomes null after the first pass, so the body runs at most once and checks only
        // the given chunk.
        for (Modifier current = chunk; current != null; current = null) {
            if (current instanceof DelegatingNode) {
                ((DelegatingNode) current).delegate.getClass();
                RuntimeChecks.fail();
                break;
            }
        }
    }

    @Override
    public final int getChunks() {
        return 16;
    }

    @Override
    public final void write(LayoutNodeImpl layoutNode, long position, HitTestResults results, int type, boolean inLayer) {
        layoutNode.hitTest(position, results, type, inLayer);
    }

    @Override
    public final boolean accepts(LayoutNodeImpl layoutNode) {
        return true;
    }

    @Override
    public final void onEnd(LayoutNodeImpl layoutNode) {
        // Starts at the first kind-16 modifier in the tail chain, then follows child links.
        NodeChain chain = (NodeChain) layoutNode.nodes.tail;
        chain.getClass();
        Modifier head = chain.firstOfKind(NodeKinds.mask(16));
        if (head != null) {
            Modifier node = head.node;
            // An unattached head ends the check. An attached head whose node is unattached is
            // reported through throwIllegalState.
            if (head.attached) {
                if (!node.attached) {
                    StateChecks.throwIllegalState("visitLocalDescendants called on an unattached node");
                }
                // The aggregate mask skips the walk when no descendant has kind 16.
                if ((node.aggregateChildKindSet & 16) != 0) {
                    for (; node != null; node = node.child) {
                        if ((node.kindSet & 16) != 0) {
                            for (Modifier current = node; current != null; current = null) {
                                if (current instanceof DelegatingNode) {
                                    ((DelegatingNode) current).delegate.getClass();
                                    RuntimeChecks.fail();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
