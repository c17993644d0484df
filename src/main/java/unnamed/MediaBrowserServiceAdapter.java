/*
 * Creates a BrowserService bound to this adapter and the registry. It stores the service in the
 * inherited field and then calls its onCreate.
 */
package unnamed;

import android.service.media.MediaBrowserService;

public class MediaBrowserServiceAdapter extends MultiModeHolder {
   public final ServiceRegistry browser;

   public MediaBrowserServiceAdapter(ServiceRegistry registry) {
      super(registry);
      this.browser = registry;
   }

   @Override
   public void createService() {
      MediaBrowserService service = new BrowserService(this, this.browser);
      this.service = service;
      service.onCreate();
   }
}
