/*
 * Boolean setting read from key gads:pc:evict_ad_on_impression, with false as the default.
 */
package unnamed;

public final class EvictAdOnImpressionFlag extends ads_mobile_sdk.ov {
    public EvictAdOnImpressionFlag(SettingsHolder h) {
        super(h);
    }

    @Override
    public final boolean a() {
        return ((Boolean) a("gads:pc:evict_ad_on_impression", Boolean.FALSE, ads_mobile_sdk.fo.a)).booleanValue();
    }
}
