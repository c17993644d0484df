/*
 * Continuation for a suspend call in SuspendFunctions. On resume it stores the value, sets label's
 * sign bit to mark the resume, and re-enters runSuspend with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendErrorContinuation extends Continuation2 {
  public Object result;
  public int label;
  public Throwable error;

  public SuspendErrorContinuation(Continuation continuation) {

    super(continuation);

  }


  @Override
  public final Object invokeSuspend(Object value) {

    this.result = value;
    this.label |= Integer.MIN_VALUE;
    return SuspendFunctions.runSuspend(null, null, null, this);
  }
}
