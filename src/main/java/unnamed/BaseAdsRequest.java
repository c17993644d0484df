/*
 * Abstract base that hands null and false to the ads component constructor.
 */
package unnamed;

import ads_mobile_sdk.AdsComponent;

public abstract class BaseAdsRequest extends AdsComponent {
    public BaseAdsRequest() {
        super(null, false);
    }
}
