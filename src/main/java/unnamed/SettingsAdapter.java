/*
 * Final subclass of ads_mobile_sdk.ov that forwards its SettingsHolder to super.
 */
package unnamed;

public final class SettingsAdapter extends ads_mobile_sdk.ov {
  public SettingsAdapter(SettingsHolder options) {
    super(options);
  }
}
