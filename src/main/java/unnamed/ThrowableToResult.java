/*
 * Function reference to the FailureResult constructor: invoke wraps the given Throwable in a new
 * FailureResult, and a non-Throwable argument fails the cast with ClassCastException.
 */
package unnamed;

public final class ThrowableToResult extends FunctionReferenceBase implements Renderer {
   public static final ThrowableToResult INSTANCE = new ThrowableToResult(1, FailureResult.class, "<init>", "<init>(Ljava/lang/Throwable;)V", 0);

   public ThrowableToResult(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object value) {
      Throwable error = (Throwable)value;
      return new FailureResult(error);
   }
}
