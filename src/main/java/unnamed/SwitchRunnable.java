/*
 * Runs one of two tasks chosen by kind: kind 0 steps an OverScroller fling for a GestureHost once
 * per animation frame, and kind 1 moves a SystemForegroundService into the foreground with a
 * notification. position and extra hold the last scroll X and Y in kind 0, and the notification id
 * and service type in kind 1.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

import androidx.work.impl.foreground.SystemForegroundService;

public final class SwitchRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public int position;
   public final Object payload;
   public int extra;

   public SwitchRunnable(GestureHost target, Context context) {
      this.kind = 0;
      this.target = target;
      // A new OverScroller reports itself finished, so run does nothing until a fling is started
      // on it.
      this.payload = new OverScroller(context);
   }

   public SwitchRunnable(SystemForegroundService target, int position, Notification payload, int i) {
      this.kind = 1;
      this.target = target;
      this.position = position;
      this.payload = payload;
      this.extra = i;
   }

   @Override
   public final void run() {
      int i = this.kind;
      Object payload = this.payload;
      Object target = this.target;
      switch (i) {
         case 0:
            GestureHost gestureHost = (GestureHost) target;
            OverScroller overScroller = (OverScroller) payload;
            if (!overScroller.isFinished() && overScroller.computeScrollOffset()) {
               int currX = overScroller.getCurrX();
               int currY = overScroller.getCurrY();
               // Moves by the previous minus the current offset: last X 100 and current X 80
               // translate by +20.
               gestureHost.m.postTranslate((float) (this.position - currX), (float) (this.extra - currY));
               gestureHost.a();
               this.position = currX;
               this.extra = currY;
               // Reposts itself every frame until the scroller finishes, which ends the loop.
               gestureHost.h.postOnAnimation(this);
            }
            return;
         default:
            Notification notification = (Notification) payload;
            SystemForegroundService systemForegroundService = (SystemForegroundService) target;
            int i2 = this.position;
            // The three-argument startForeground with a service type exists from API 29; older
            // releases drop the type.
            if (Build.VERSION.SDK_INT >= 29) {
               systemForegroundService.startForeground(i2, notification, this.extra);
               return;
            } else {
               systemForegroundService.startForeground(i2, notification);
               return;
            }
      }
   }
}
