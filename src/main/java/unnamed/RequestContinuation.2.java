package unnamed;

import kotlin.coroutines.Continuation;

public final class RequestContinuation extends Continuation2 {
   public Object lastResult;
   public ResultRef first;
   public ResultRef second;
   public int state;
   public final RequestProcessor owner;

   public RequestContinuation(RequestProcessor owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.lastResult = result;
      // Sets the sign bit while keeping the lower state bits, then re-enters run() with this
      // continuation as the frame.
      this.state |= Integer.MIN_VALUE;
      return this.owner.run(this);
   }
}
