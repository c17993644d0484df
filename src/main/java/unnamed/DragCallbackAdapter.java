/*
 * Subclass of ProtoBaseWrapper that only passes its ProtoBase to the superclass.
 */
package unnamed;

public final class DragCallbackAdapter
extends ProtoBaseWrapper {
    public DragCallbackAdapter(ProtoBase protoBase) {
        super(protoBase);
    }
}
