/*
 * Snapshot that can only read: writes throw, it has no write observer, and nested snapshots share
 * its id and invalid set. A reference count starting at 1 for itself rises with each nested
 * activation and falls with each deactivation and with dispose; pinning is released at 0.
 */
package unnamed;

public final class ReadonlySnapshot extends SnapshotBase {
    public final ListContinuation readObserver;
    public int refCount;

    public ReadonlySnapshot(long id, InvalidSnapshotSet invalid, ListContinuation readObserver) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.refCount = 1;
    }

    @Override
    public final void dispose() {
        // The disposed flag makes repeat calls do nothing, so the self-reference is dropped only
        // once.
        if (!disposed) {
            nestedDeactivated();
            disposed = true;
            synchronized (SnapshotKernel.lock) {
                releasePinnedSnapshotsLocked();
            }
        }
    }

    @Override
    public final ListContinuation getReadObserver() {
        return readObserver;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final ListContinuation getWriteObserver() {
        return null;
    }

    @Override
    public final void nestedActivated() {
        refCount++;
    }

    @Override
    public final void nestedDeactivated() {
        int ref = --refCount;
        if (ref == 0) {
            closeAndReleasePinning();
        }
    }

    @Override
    public final void notifyObjectsInitialized() {
    }

    @Override
    public final void recordModified(StateObjectRecord state) {
        SnapshotHandle snapshotInternalError = SnapshotKernel.globalHandle;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final SnapshotBase takeNestedSnapshot(ListContinuation readObserver) {
        SnapshotKernel.validateOpen(this);
        // The child gets the observer returned by mergedReadObserver for the passed and own
        // observers, and this snapshot as its parent.
        final ListContinuation chainedObserver = SnapshotKernel.mergedReadObserver(readObserver, this.readObserver, true);
        return new ChildReadonlySnapshot(id, invalid, chainedObserver, this);
    }
}
