/*
 * Adds nothing to ads_mobile_sdk.iu0; the constructor passes the ku0 source to it unchanged.
 */
package unnamed;

public final class WrappedSource extends ads_mobile_sdk.iu0 {
    public WrappedSource(ads_mobile_sdk.ku0 source) {
        super(source);
    }
}
