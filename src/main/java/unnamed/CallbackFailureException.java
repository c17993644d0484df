/*
 * Concrete Cronet CallbackException subclass that passes its message and cause straight to the
 * superclass.
 */
package unnamed;

import org.chromium.net.CallbackException;

public final class CallbackFailureException extends CallbackException {
  public CallbackFailureException(String message, Throwable cause) {
    super(message, cause);
  }
}
