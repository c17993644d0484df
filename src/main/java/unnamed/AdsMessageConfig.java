/*
 * Holds one static schema object, built once at class load from a string key type, a message value
 * type and a default instance.
 */
package unnamed;

public abstract class AdsMessageConfig {
    public static final ads_mobile_sdk.dn1 defaultSchema;

    static {
        StringFieldType keyType = ads_mobile_sdk.cs3.STRING;
        MessageFieldType valueType = ads_mobile_sdk.cs3.MESSAGE;
        ads_mobile_sdk.oa defaultInstance = ads_mobile_sdk.oa.o();
        defaultSchema = new ads_mobile_sdk.dn1(keyType, valueType, defaultInstance);
    }
}
