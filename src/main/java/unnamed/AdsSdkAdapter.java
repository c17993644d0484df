/*
 * Final subclass that only forwards its constructor parameters to the superclass.
 */
package unnamed;

public final class AdsSdkAdapter extends ads_mobile_sdk.iu0 {

  public AdsSdkAdapter(ads_mobile_sdk.ku0 params) {
    super(params);
  }
}
