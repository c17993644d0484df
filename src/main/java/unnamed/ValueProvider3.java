/*
 * Interface with one method that returns a dd1 value from the ads_mobile_sdk package.
 */
package unnamed;

public interface ValueProvider3 {
    ads_mobile_sdk.dd1 get();
}
