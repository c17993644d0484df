/*
 * Lets try-with-resources hand the lease back to its owner through owner.release when the block
 * exits.
 */
package unnamed;

public final class ScopedLease implements AutoCloseable {
   public final EventHandler owner;
   public final Lease lease;

   public ScopedLease(EventHandler handler, Lease client) {
      this.owner = handler;
      this.lease = client;
   }

   @Override
   public final void close() {
      this.owner.release(this.lease);
   }
}
