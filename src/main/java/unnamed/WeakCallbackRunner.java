/*
 * Task that forwards a stored update to a dispatcher held through a weak reference, doing nothing
 * when that dispatcher has already been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackRunner implements Task {

   public final ExecutorConfig holder;

   public final CallbackHolder update;

   // The third argument is not used.
   public WeakCallbackRunner(ExecutorConfig holder, CallbackHolder update, RunContext context) {
      this.holder = holder;
      this.update = update;
   }

   @Override
   public final TaskResult run() {
      // Returns DONE whether or not the dispatcher was still reachable.
      ResultDispatcher dispatcher = (ResultDispatcher)((WeakReference)this.holder.reference).get();
      if(dispatcher != null) {
         dispatcher.dispatch(this.update);
      }

      return TaskResults.DONE;
   }
}
