/*
 * AutoCloseable wrapper whose close closes the held ManagedResource, so that resource can be
 * managed with try-with-resources.
 */
package unnamed;

public final class ResultKey implements AutoCloseable {
   public final ManagedResource resource;
   public ResultKey(ManagedResource resource) {
      this.resource = resource;
   }
   @Override
   public final void close() {
      this.resource.close();
   }
}
