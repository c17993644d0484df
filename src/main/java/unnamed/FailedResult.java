/*
 * Wraps a Throwable as a failure value; FAILURE is a shared instance holding an ExecutionFailure.
 */
package unnamed;

public final class FailedResult {
   public static final FailedResult FAILURE;
   public final Throwable cause;

   static {
      FAILURE = new FailedResult(new ExecutionFailure("Failure occurred while trying to finish a future.", 2));
   }

   public FailedResult(Throwable cause) {
      boolean flag = Flags.enabled;
      // getClass() throws NullPointerException, so a null cause is rejected.
      cause.getClass();
      this.cause = cause;
   }
}
