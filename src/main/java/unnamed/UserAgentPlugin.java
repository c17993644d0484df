/*
 * Holds a logger named for Ktor's UserAgent plugin and the plugin object built from its name,
 * config factory and config.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class UserAgentPlugin {

    public static final Logger LOG = LoggerFactory.getLogger("io.ktor.client.plugins.UserAgent");
    public static final PolymorphicHolder plugin = Dialogs.createPlugin("UserAgent",
            PluginConfigFactories.USER_AGENT, new PluginConfig(23));
}
