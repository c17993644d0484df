/*
 * Doubly linked node whose value is held directly when kind is 0 and through a WeakReference for
 * any other kind; getValue unwraps it accordingly.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class LinkedNode {
    public final int kind;
    public Object value;
    public LinkedNode previous;
    public LinkedNode next;

    public LinkedNode(final int kind) {
        this.kind = kind;
    }

    public LinkedNode(final LinkedNode previous, final int kind) {
        this.kind = kind;
        this.previous = previous;
        // Links this node after previous by overwriting previous.next; previous must be non-null.
        previous.next = this;
    }

    public final Object getValue() {
        switch (kind) {
            case 0 : {
                return value;
            }
            default: {
                WeakReference ref = (WeakReference)value;
                return ref.get();
            }
        }
    }
}
