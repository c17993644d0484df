/*
 * Handler that rethrows each failure it receives unchanged, checked exceptions included, and whose
 * clear drops the stored subscription.
 */
package unnamed;

public final class ThrowingHandler extends BaseHandler {
   public DispatchingRunnable subscription;
   public ThrowingHandler() {
   }
   @Override
   public final void clear() {
      this.subscription = null;
   }
   @Override
   public final void handleFailure(Throwable value) {
      throw rethrow(value);
   }

   // throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
