/*
 * Holds a singleton instance and exposes Config.DEFAULT as a static constant.
 */
package unnamed;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static final Config DEFAULT_CONFIG = Config.DEFAULT;
}
