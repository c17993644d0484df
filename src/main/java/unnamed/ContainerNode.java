/*
 * Holds a node with an id and stableId plus two child lists, nested ContainerNodes and LeafNodes,
 * that callers fill directly. Lookups scan one list by id, and toString prints the type name with
 * both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerNode extends Node {
    public final ArrayList containers;
    public final ArrayList leaves;
    public final long stableId;

    public ContainerNode(int i, long j) {
        // The second argument passed to Node is the same fixed 2 for every container.
        super(i, 2);
        this.stableId = j;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * Linear scan that returns the first child container whose id matches, or null when none does;
     * an element of another type in the list throws ClassCastException.
     */
    public final ContainerNode findContainerById(int containerId) {
        ArrayList containers = this.containers;
        int size = containers.size();
        for (int i = 0; i < size; i++) {
            ContainerNode container = (ContainerNode) containers.get(i);
            if (container.id == containerId) {
                return container;
            }
        }
        return null;
    }

    /**
     * Same first-match scan over leaves, null when no leaf has the id.
     */
    public final LeafNode findLeafById(int leafId) {
        ArrayList leaves = this.leaves;
        int size = leaves.size();
        for (int i = 0; i < size; i++) {
            LeafNode leaf = (LeafNode) leaves.get(i);
            if (leaf.id == leafId) {
                return leaf;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return typeName(this.id) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
    }
}
