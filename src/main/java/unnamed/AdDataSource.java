/*
 * Exposes two getters, one for ad info and one for the ad request.
 */
package unnamed;

public interface AdDataSource {
    public ads_mobile_sdk.j71 getAdInfo();

    public ads_mobile_sdk.on2 getAdRequest();
}
