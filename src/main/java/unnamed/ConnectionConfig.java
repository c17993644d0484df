package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ConnectionConfig implements Parcelable, ConfigSpec {

    public static final Parcelable.Creator<ConnectionConfig> CREATOR = new ParcelableCreator(3);
    public final int id;
    public String label;
    public String type;
    public String scheme;
    public String host;
    public int port;
    public String path;
    public String user;
    public String password;
    public String query;
    public boolean reachable;
    public NetworkClient protocolHandler;
    public final LazyValue handlerLazy;

    /**
     * No mask bit matches label, which always starts empty; id defaults to 0 when bit 1 is set.
     */
    public ConnectionConfig(int id, String type, String scheme, String host, int port, String path, String user, String password, String query, int mask) {
        // Each set bit in mask replaces the matching argument with its default value
        int newId = (mask & 1) != 0 ? 0 : id;
        String newType = (mask & 4) != 0 ? "" : type;
        String newScheme = (mask & 8) != 0 ? "" : scheme;
        String newHost = (mask & 16) != 0 ? "" : host;
        int newPort = (mask & 32) != 0 ? 0 : port;
        String newPath = (mask & 64) != 0 ? "" : path;
        String newUser = (mask & 128) != 0 ? "" : user;
        String newPassword = (mask & 256) != 0 ? "" : password;
        String newQuery = (mask & 512) != 0 ? "" : query;

        this.id = newId;
        this.label = "";
        this.type = newType;
        this.scheme = newScheme;
        this.host = newHost;
        this.port = newPort;
        this.path = newPath;
        this.user = newUser;
        this.password = newPassword;
        this.query = newQuery;
        this.reachable = false;

        LazyValue lazy = new LazyValue(new ConfigLookup(2, this));
        this.handlerLazy = lazy;
    }

    @Override
    public void writeTo(DataOutputStream out) {
    }

    @Override
    public void readFrom(DataInputStream in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        ActivityOptionsFactory.Z(dest, this);
    }

    /**
     * The client is built once and cached until reset(), so later changes to type or scheme have
     * no effect until then.
     */
    public final NetworkClient getProtocolHandler() {
        NetworkClient client = this.protocolHandler;
        if (client == null) {
            if (client == null) {
                // The type "device" takes precedence over the scheme.
                if (ActivityOptionsFactory.b(this.type, "device")) {
                    client = new DeviceNetworkClient(this);
                    this.protocolHandler = client;
                } else {
                    String currentScheme = this.scheme;
                    // Scheme matching is exact and case-sensitive; any unlisted or empty scheme
                    // gets a NullConnection.
                    switch (currentScheme) {
                        case "ftp":
                            client = new FtpNetworkClient(this, false);
                            break;
                        case "smb":
                            client = new FallbackSmbConnection(this);
                            break;
                        case "ftps":
                            client = new FtpNetworkClient(this, true);
                            break;
                        case "http":
                        case "https":
                            client = new WebDavNetworkClient(this);
                            break;
                        case "sftp":
                            client = new SftpNetworkClient(this);
                            break;
                        default:
                            client = new NullConnection(this);
                            break;
                    }
                    this.protocolHandler = client;
                }
            }
            this.protocolHandler = client;
        }
        return client;
    }

    public final String getUri() {
        if (TextUtils.isEmpty(this.type) || ActivityOptionsFactory.b(this.type, "server")) {
            String fallbackPath = this.path;
            if (fallbackPath.length() == 0) {
                fallbackPath = "/";
            }
            return "noop://" + fallbackPath;
        } else {
            String pathTemp = this.path;
            String endpointPath = pathTemp.length() == 0 ? "/" : pathTemp;
            return StringUtils2.E(this.scheme, this.host, endpointPath);
        }
    }

    /**
     * For the server type the stored path is returned unchanged, and the host and port are
     * ignored.
     */
    public final String getFullPath() {
        String targetPath = this.path;
        // A path that StringUtils.O0 matches against "/" is passed on as empty when the URL is
        // built.
        String actualPath = StringUtils.O0(targetPath, "/", false) ? "" : targetPath;

        if (ActivityOptionsFactory.b(this.type, "server")) {
            return targetPath;
        } else {
            // Schemes matched by U0 against smb or http use resolveUrl; all other schemes use
            // buildUrlWithPath.
            return (StringUtils.U0(this.scheme, "smb", false) || StringUtils.U0(this.scheme, "http", false))
                    ? EncodedTextDecoder.resolveUrl(this.scheme, this.host, actualPath, this.port)
                    : PreferenceUtils.buildUrlWithPath(this.scheme, this.host, actualPath, this.port);
        }
    }

    public final boolean checkAvailable() {
        SuspendLambda lambda = new SuspendLambda(this, null, 6);
        return (Boolean) CoroutineRunner.G(Dispatchers.a, lambda);
    }

    /**
     * Clearing protocolHandler makes the next getProtocolHandler call build a new client; id is
     * final and keeps its value.
     */
    @Override
    public void reset() {
        this.label = "";
        this.scheme = "";
        this.type = "";
        this.host = "";
        this.port = 0;
        this.query = "";
        this.password = "";
        this.user = "";
        this.path = "";
        this.reachable = false;
        this.protocolHandler = null;
    }

    @Override
    public String toString() {
        String typeCopy = this.type;
        String schemeCopy = this.scheme;
        String hostCopy = this.host;
        int portCopy = this.port;
        String pathCopy = this.path;
        StringBuilder innerBuilder = TemplateUtils.k("NetworkConnection{type='", typeCopy, "', scheme='", schemeCopy, "', host='");
        innerBuilder.append(hostCopy).append("', port=");
        innerBuilder.append(portCopy).append(", path=");
        return StringUtils2.v(innerBuilder, pathCopy, "}");
    }
}
