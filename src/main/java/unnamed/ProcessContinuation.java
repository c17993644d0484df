/*
 * Resumption record for Processor.process: invokeSuspend saves the result, sets the sign bit of
 * state and calls process again, passing null and itself.
 */
package unnamed;

public final class ProcessContinuation extends Continuation2 {
   public String savedText;
   public int state;
   public Object lastInput;
   public final Processor owner;

   public ProcessContinuation(Processor owner, Continuation2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.lastInput = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.process(null, this);
   }
}
