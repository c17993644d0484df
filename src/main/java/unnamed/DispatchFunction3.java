/*
 * A two-argument callback whose body is chosen by kind and fixed at construction. Kind 0 takes an
 * index and an item entry. Unless the initializer's filter matches the entry's key, it updates the
 * overlay animator and emits a change signal. Kind 1 takes a canvas and a layer. If the host's
 * node is attached, it stores them on the host and runs the draw block under the owner's snapshot
 * observer; otherwise it only marks the draw as deferred. Both bodies return Unit.
 */
package unnamed;

public final class DispatchFunction3 extends ArityLambda implements SuspendFunction2 {

    public final Object receiver;
    public final Object argument;
    // Selects which of the two bodies invoke runs.
    public final int kind;

    public DispatchFunction3(int i, Object obj, Object obj2) {
        super(2);
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object value, Object key) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                int intValue = ((Number) value).intValue();
                ItemEntry entry = (ItemEntry) key;
                OptionsButtonsOverlayHideAnimator optionsButtonsOverlayHideAnimator = (OptionsButtonsOverlayHideAnimator) obj;
                ApplicationInitializer applicationInitializer = (ApplicationInitializer) obj2;
                // Entries whose key the filter matches are ignored: they cause neither an update
                // nor a change emission.
                if (!applicationInitializer.filter.matches(entry.key)) {
                    optionsButtonsOverlayHideAnimator.update(intValue, entry);
                    optionsButtonsOverlayHideAnimator.changes.emit(unit);
                }
                return unit;
            default:
                CanvasHandle canvas = (CanvasHandle) value;
                LayerHandle layer = (LayerHandle) key;
                LayerHost host = (LayerHost) obj2;
                TreeNode node = host.node;
                // A detached node has no owner to observe reads, so drawing waits and drawDeferred
                // records that it is owed.
                if (node.isAttached()) {
                    host.canvas = canvas;
                    host.layer = layer;
                    SnapshotObserverHolder snapshotObserver = AdbHelper.requireOwner(node).getSnapshotObserver();
                    LayerState sharedState = LayerHost.SHARED_STATE;
                    LayerCallbacks lkVar = LayerCallbacks.REDRAW;
                    // The draw block runs with REDRAW as the change callback for the host, after
                    // canvas and layer are set so that the block can use them.
                    snapshotObserver.observer.observeReads(host, lkVar, (DrawBlock) obj);
                    host.drawDeferred = false;
                } else {
                    host.drawDeferred = true;
                }
                return unit;
        }
    }
}
