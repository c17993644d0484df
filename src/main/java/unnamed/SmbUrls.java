package unnamed;

import java.util.Properties;

import jcifs.CIFSContext;
import jcifs.CIFSException;
import jcifs.config.PropertyConfiguration;
import jcifs.context.BaseContext;
import jcifs.smb.NtlmPasswordAuthenticator;

/** jcifs contexts and smb:// urls of a saved connection. */
public final class SmbUrls {
    private SmbUrls() {
    }

    /** A context logged in as the connection's user, or as a guest with anonymous login. */
    public static CIFSContext createContext(ConnectionConfig config) throws CIFSException {
        Properties properties = new Properties();
        // Both timeouts are in milliseconds: 30 s for a response, 15 s to connect.
        properties.setProperty("jcifs.smb.client.responseTimeout", "30000");
        properties.setProperty("jcifs.smb.client.connTimeout", "15000");
        // Any dialect from SMB1 up to SMB 3.1.1 may be agreed with the server.
        properties.setProperty("jcifs.smb.client.minVersion", "SMB1");
        properties.setProperty("jcifs.smb.client.maxVersion", "SMB311");
        BaseContext base = new BaseContext(new PropertyConfiguration(properties));
        if (config.anonymousLogin) {
            return base.withAnonymousCredentials();
        }
        return base.withCredentials(new NtlmPasswordAuthenticator(config.domain, config.username, config.password));
    }

    /** smb://host[:port]/share/dir/ for the path "/share/dir/". */
    public static String buildUrl(ConnectionConfig config, String path) {
        String port = config.port > 0 && config.port != 445 ? ":" + config.port : "";
        // A path without a leading slash gets one: "share/dir/" becomes "/share/dir/".
        String absolute = path.startsWith("/") ? path : "/" + path;
        return "smb://" + config.host + port + absolute;
    }
}
