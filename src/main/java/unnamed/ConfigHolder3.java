/*
 * Holds one config builder whose defaults are set to ConfigDefaults.INSTANCE when the holder is
 * made.
 */
package unnamed;

public final class ConfigHolder3 {
    public final ConfigBuilder config;

    public ConfigHolder3() {
        ConfigBuilder configBuilder = new ConfigBuilder();
        configBuilder.defaults = ConfigDefaults.INSTANCE;
        this.config = configBuilder;
    }
}
