/*
 * A job that counts as an exception handler when any ancestor reached through its parent links is
 * one. The constructor attaches the job to its parent and then walks up those links to decide. The
 * job also reports completion on cancel and completes with Unit.
 */
package unnamed;

import sun.misc.Unsafe;

public class ChainedFuture extends Job {
   public final boolean handlesExceptions;

   public ChainedFuture(Job3 depends) {
      super(true);
      this.initParentJob(depends);
      boolean handles = false;
      Unsafe unsafe = UnsafeHolder.UNSAFE;
      Job job = this;

      // walk up the parent chain until a job that handles exceptions is found
      while (true) {
         // Each step takes a volatile read of a job's state; only a ChildNode counts as a link
         // upward, and anything else ends the walk with false. Example: this → A (not a handler) →
         // B (handler) gives true.
         Object state = unsafe.getObjectVolatile(job, Job.STATE_OFFSET);
         if (!(state instanceof ChildNode)) {
            state = null;
         }

         ParentLink link = (ParentLink)state;
         if (link == null) {
            this.handlesExceptions = handles;
            return;
         }

         Job parent = link.getJob();
         if (parent.isExceptionHandler()) {
            this.handlesExceptions = true;
            return;
         }

         job = parent;
      }
   }

   @Override
   public final boolean isExceptionHandler() {
      return this.handlesExceptions;
   }

   @Override
   public final boolean isCompletedOnCancel() {
      return true;
   }

   public final void complete() {
      this.tryComplete(Unit.INSTANCE);
   }
}
