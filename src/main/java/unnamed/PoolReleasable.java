/*
 * Releasable bound to one pool; releasing it passes this object itself to that pool.
 */
package unnamed;

public final class PoolReleasable extends Releasable {
    public final ByteBufferDecoder pool;

    public PoolReleasable(ByteBufferDecoder pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        this.pool.name(this);
    }
}
