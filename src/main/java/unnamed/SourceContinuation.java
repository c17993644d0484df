/*
 * Resumption record for ContinuationSource.resume: invokeSuspend saves the result, sets the sign
 * bit of state and calls resume again with itself.
 */
package unnamed;

public final class SourceContinuation extends Continuation2 {
   public Object result;
   public int state;
   public final ContinuationSource owner;

   public SourceContinuation(ContinuationSource owner, Continuation2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.resume(this);
   }
}
