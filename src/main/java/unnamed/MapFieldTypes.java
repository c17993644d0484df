/*
 * Shared map-entry type with STRING keys and MESSAGE values.
 */
package unnamed;

public abstract class MapFieldTypes {
  public static final ads_mobile_sdk.dn1 MAP_ENTRY_TYPE =
      new ads_mobile_sdk.dn1(ads_mobile_sdk.cs3.STRING, ads_mobile_sdk.cs3.MESSAGE, ads_mobile_sdk.pp.o());
}
