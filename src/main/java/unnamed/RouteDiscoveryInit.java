/*
 * Class loading runs PlatformHooks.init, reads two shared constants, then builds and discards a
 * RouteDiscoveryPreference.
 */
package unnamed;

import android.media.RouteDiscoveryPreference;

public final class RouteDiscoveryInit  {
   static {
      PlatformHooks.init();
      ObjectListView defaultList = ObjectList.DEFAULT;
      CommandResult features = CommandResult.EMPTY;
      (new RouteDiscoveryPreference.Builder(features, false)).build();
   }
}
