/*
 * Holds one shared default ProviderHolder, created once at class load.
 */
package unnamed;

public abstract class XmssMtDefaults {
    public static final ProviderHolder DEFAULT_PARAMS = new ProviderHolder(new ProviderSwitch(17), 1);
}
