/*
 * Wraps RowBuilder's acquire and release in a lock on mLock, so pool operations from different
 * threads run one at a time and never interleave.
 */
package unnamed;

public final class SynchronizedPool extends RowBuilder {
    public final Object mLock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override // unnamed.RowBuilder
    public final Object acquire() {
        Object acquired;
        synchronized (this.mLock) {
            acquired = super.acquire();
        }
        return acquired;
    }

    @Override // unnamed.RowBuilder
    public final boolean release(Object obj) {
        boolean released;
        synchronized (this.mLock) {
            released = super.release(obj);
        }
        return released;
    }
}
