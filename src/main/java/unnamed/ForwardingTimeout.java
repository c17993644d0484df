/*
 * Timeout that passes every deadline and timeout call to a wrapped timeout, so callers see and
 * change the wrapped timeout's state. The delegate field is public and mutable, so replacing it
 * redirects all later calls.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

public final class ForwardingTimeout extends IoTimeout {
   public IoTimeout delegate;

   /**
    * A null delegate is rejected at construction, so forwarding never starts from null.
    */
   public ForwardingTimeout(IoTimeout delegate) {
      if (delegate != null) {
         this.delegate = delegate;
      } else {
         throw new NullPointerException();
      }
   }

   @Override
   public final void awaitSignal(Condition condition) {
      throw null;
   }

   @Override
   public final IoTimeout clearDeadline() {
      return this.delegate.clearDeadline();
   }

   @Override
   public final IoTimeout clearTimeout() {
      return this.delegate.clearTimeout();
   }

   @Override
   public final long getDeadline() {
      return this.delegate.getDeadline();
   }

   @Override
   public final IoTimeout setDeadline(long deadline) {
      return this.delegate.setDeadline(deadline);
   }

   @Override
   public final boolean hasDeadline() {
      return this.delegate.hasDeadline();
   }

   @Override
   public final void throwIfReached() throws InterruptedIOException {
      this.delegate.throwIfReached();
   }

   @Override
   public final IoTimeout setTimeout(long timeout, TimeUnit unit) {
      // Rejects a null unit before the delegate is touched.
      if (unit != null) {
         return this.delegate.setTimeout(timeout, unit);
      } else {
         throw new NullPointerException();
      }
   }

   @Override
   public final long getTimeout() {
      return this.delegate.getTimeout();
   }
}
