/*
 * A final subclass with no behavior of its own: its one constructor passes all nine arguments,
 * unchanged and in order, to the superclass constructor.
 */
package unnamed;

import android.content.Context;

public final class AdLoaderImpl2 extends ads_mobile_sdk.jp {
   public AdLoaderImpl2(Context googleApiActivity, WorkScope playLoggerContext, RequestQueue localBroadcastManager, ads_mobile_sdk.kj0 scheduledExecutorService, ImpressionTracker clock, ads_mobile_sdk.qr0 eventLogger, ads_mobile_sdk.av2 volumePanelController, ads_mobile_sdk.g0 view, ads_mobile_sdk.a2 listener) {
      super(googleApiActivity, playLoggerContext, localBroadcastManager, scheduledExecutorService, clock, eventLogger, volumePanelController, view, listener);
   }
}
