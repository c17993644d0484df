/*
 * Creates the single process-wide JcifsContext from a properties file named by a system property,
 * overlaid with all system properties. Because initialize is synchronized and throws once instance
 * is set, it can succeed only once.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JcifsContext extends BaseContext {
    public final static Logger log = LoggerFactory.getLogger(JcifsContext.class);
    public static JcifsContext instance;


    public static final synchronized void initialize () throws InitializationException {
        if (instance!=null) {
            throw new InitializationException("Singleton context is already initialized");
        }

        final Properties props = new Properties();

        try {
            String propertyFile = System.getProperty("jcifs.properties");
            // A null or one-character path skips the file, and a read failure is only logged while
            // setup continues with the system properties.
            if ( propertyFile!=null && propertyFile.length()>1 ) {
                try ( FileInputStream fis = new FileInputStream( propertyFile ) ) {
                    props.load( fis );
                }
            }
        } catch ( IOException ex ) {
            log.error("Failed to load config", ex);
        }
        // These are loaded after the file, so a system property overrides a file entry with the
        // same key.
        props.putAll(System.getProperties());
        instance = new JcifsContext(new PropertyConfig(props));
    }

    public JcifsContext(PropertyConfig config) {
        super(config);
    }

}
