/*
 * Final subclass that adds nothing and passes its component straight to the superclass
 * constructor.
 */
package unnamed;

public final class AdsSdkWrapper3 extends ads_mobile_sdk.iu0 {
    public AdsSdkWrapper3(ads_mobile_sdk.ku0 component) {
        super(component);
    }
}
