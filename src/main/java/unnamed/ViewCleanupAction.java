/*
 * Zero-argument action whose behaviour is chosen by kind and which always returns Unit. Kind 0
 * removes an attach-state listener from a view and drops its cleanup entry from that view's
 * tracker. Kind 1 passes a view and an event to b.a of a single target. Any other kind does the
 * same for every value in the registry's e map and then calls the registry's own f.a. The three
 * Object fields are cast differently for each kind, so the constructor arguments must match the
 * kind or invoke throws ClassCastException.
 */
package unnamed;

import android.view.View;

import ads_mobile_sdk.fs0;
import ads_mobile_sdk.gj1;
import ads_mobile_sdk.q6;

import java.util.Collection;

public final class ViewCleanupAction extends FunctionBase implements Invocable {
   public final int kind;
   public final Object target;
   public final Object listener;
   public final Object extra;


   public ViewCleanupAction(Object target, Object listener, Object extra, int kind) {
      super(0);
      this.kind = kind;
      this.target = target;
      this.listener = listener;
      this.extra = extra;
   }


   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit u = Unit.INSTANCE;
      Object extra = this.extra;
      Object listener = this.listener;
      Object target = this.target;
      switch (kind) {
         case 0: {
            AttachableView view = (AttachableView) target;
            AttachListener attachListener = (AttachListener) listener;
            view.removeOnAttachStateChangeListener(attachListener);
            CleanupEntry entry = (CleanupEntry) extra;
            ResultUtils.getTracker(view).entries.remove(entry);
            return u;
         }
         case 1: {
            q6 tracker = (q6) target;
            View view = (View) listener;
            fs0 event = (fs0) extra;
            // When f is set, this target is skipped.
            if (tracker.f) {
               return u;
            }
            tracker.b.a(view, event);
            return u;
         }
         default: {
            gj1 registry = (gj1) target;
            View view = (View) listener;
            fs0 event = (fs0) extra;
            for (q6 tracker : (Collection<q6>) registry.e.values()) {
               if (tracker.f) {
                  continue;
               }
               tracker.b.a(view, event);
            }
            registry.f.a(view, event);
            return u;
         }
      }
   }
}
