/*
 * Passes the delegate and background-only flag unchanged to the base class constructor.
 */
package unnamed;

public final class AdSdkCallbackWrapper extends ads_mobile_sdk.AdSdkCallbackWrapperBase {

  public AdSdkCallbackWrapper(
      AdSdkCallbackDelegate delegate, boolean backgroundOnly) {
    super(delegate, backgroundOnly);
  }
}
