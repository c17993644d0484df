/*
 * Passes the given callback straight to the superclass constructor and adds nothing else.
 */
package unnamed;

public final class AdLoaderCallbackWrapper extends ads_mobile_sdk.iu0 {
   public AdLoaderCallbackWrapper(ads_mobile_sdk.ku0 callback) {
      super(callback);
   }
}
