/*
 * Describes one server connection (type, scheme, host, port, path and credentials) that can pass
 * between Android components as a Parcel. Callers build it through the masked constructor or
 * through CREATOR, then read derived strings from getUri, getFullPath and getDetails.
 * getProtocolHandler picks a NetworkClient by type and scheme and keeps it in protocolHandler
 * until reset clears it along with the other mutable fields. enabled and checkAvailable answer
 * separate questions: whether the host lies off this device and its local network, and whether its
 * port accepts a socket connection.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ConnectionConfig implements Parcelable {

    public static final Parcelable.Creator<ConnectionConfig> CREATOR = new Parcelable.Creator<ConnectionConfig>() {
        @Override
        public ConnectionConfig createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel writes them. Mask 0 keeps every
            // constructor argument, and title and anonymousLogin, which the constructor does not
            // take, are set afterwards.
            ConnectionConfig config = new ConnectionConfig(in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), 0);
            config.title = in.readString();
            config.anonymousLogin = in.readInt() == 1;
            return config;
        }

        @Override
        public ConnectionConfig[] newArray(int size) {
            return new ConnectionConfig[size];
        }
    };
    public final int id;
    public String title;
    public String type;
    public String scheme;
    public String host;
    public int port;
    public String path;
    public String username;
    public String password;
    /**
     * Filled from the constructor's query argument.
     */
    public String domain;
    public boolean anonymousLogin;
    /**
     * Filled on first use by getProtocolHandler; reset sets it back to null.
     */
    public NetworkClient protocolHandler;
    /** Whether the host is a remote one, not this device or an address of its local network. */
    public final Lazy enabled;

    /**
     * No mask bit matches title, which always starts empty; id defaults to 0 when bit 1 is set.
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

        // Example: mask 48 is 16 + 32, so host becomes "" and port 0, while the other arguments
        // pass through unchanged.
        this.id = newId;
        this.title = "";
        this.type = newType;
        this.scheme = newScheme;
        this.host = newHost;
        this.port = newPort;
        this.path = newPath;
        this.username = newUser;
        this.password = newPassword;
        this.domain = newQuery;
        this.anonymousLogin = false;

        // The lambda reads this.host when enabled is first read, not at construction. The answer
        // is then kept even if host changes later.
        this.enabled = LazyKt.lazy(() -> isRemoteHost(this.host));
    }

    static boolean isRemoteHost(String host) {
        if (TextUtils.isEmpty(host) || "localhost".equalsIgnoreCase(host)) return false;
        // Only literal addresses are judged, so no name lookup happens here.
        if (!host.matches("[0-9.]+") && !host.contains(":")) return true;
        try {
            InetAddress address = InetAddress.getByName(host);
            return !(address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress());
        } catch (Exception e) {
            // An unparseable literal counts as remote rather than local.
            return true;
        }
    }

    public void writeTo(DataOutputStream out) {
    }

    public void readFrom(DataInputStream in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(scheme);
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeString(path);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(domain);
        dest.writeString(title);
        dest.writeInt(anonymousLogin ? 1 : 0);
    }

    public final NetworkClient getProtocolHandler() {
        NetworkClient client = this.protocolHandler;
        if (client == null) {
            if (client == null) {
                // The "device" type takes precedence over any scheme and always gets a
                // NullConnection.
                if ("device".equals(this.type)) {
                    client = new NullConnection(this);
                    this.protocolHandler = client;
                } else {
                    String currentScheme = this.scheme;
                    // ftp and ftps share FtpNetworkClient, with the boolean true only for ftps.
                    // http and https both map to WebDavNetworkClient, and any other scheme falls
                    // back to NullConnection.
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
        if (TextUtils.isEmpty(this.type) || "server".equals(this.type)) {
            String fallbackPath = this.path;
            if (fallbackPath.length() == 0) {
                fallbackPath = "/";
            }
            return "noop://" + fallbackPath;
        } else {
            String pathTemp = this.path;
            String endpointPath = pathTemp.length() == 0 ? "/" : pathTemp;
            return this.scheme + "://" + this.host + endpointPath;
        }
    }

    public final String getFullPath() {
        String targetPath = this.path;
        // A path of "/" is treated as no path, so the result ends without a trailing slash.
        String actualPath = "/".equals(targetPath) ? "" : targetPath;

        // The "server" type returns the raw path, even "/", with no scheme or host.
        if ("server".equals(this.type)) {
            return targetPath;
        } else {
            String portPart = this.port > 0 ? ":" + this.port : "";
            String pathPart = actualPath.length() == 0 || actualPath.startsWith("/") ? actualPath : "/" + actualPath;
            return this.scheme + "://" + this.host + portPart + pathPart;
        }
    }

    /** The line under a root's title: the user and host it logs in as. */
    public final String getDetails() {
        return TextUtils.isEmpty(this.username) || this.anonymousLogin ? this.host : this.username + "@" + this.host;
    }

    /** Whether the server's port answers within a few seconds; checked on the IO dispatcher. */
    public final boolean checkAvailable() {
        try {
            // runBlocking keeps the calling thread waiting until the socket attempt ends; only the
            // connect itself is bounded by the 5000 ms timeout.
            return (Boolean) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> {
            // A port of 0 or below falls back by scheme: smb 445, ftp and ftps 21, sftp 22, https
            // 443, anything else 80.
            int defaultPort = "smb".equals(scheme) ? 445 : "ftp".equals(scheme) || "ftps".equals(scheme) ? 21
                    : "sftp".equals(scheme) ? 22 : "https".equals(scheme) ? 443 : 80;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port > 0 ? port : defaultPort), 5000);
                return true;
            } catch (Exception e) {
                return false;
            }
            });
        } catch (InterruptedException e) {
            // An interrupted wait also counts as unavailable.
            return false;
        }
    }

    /**
     * id and enabled are final and stay as they were. Clearing protocolHandler makes the next
     * getProtocolHandler call build a client for the new settings.
     */
    public void reset() {
        this.title = "";
        this.scheme = "";
        this.type = "";
        this.host = "";
        this.port = 0;
        this.domain = "";
        this.password = "";
        this.username = "";
        this.path = "";
        this.anonymousLogin = false;
        this.protocolHandler = null;
    }

    @Override
    public String toString() {
        // Username, password, domain and title are left out of the text.
        String typeCopy = this.type;
        String schemeCopy = this.scheme;
        String hostCopy = this.host;
        int portCopy = this.port;
        String pathCopy = this.path;
        return "NetworkConnection{type='" + typeCopy + "', scheme='" + schemeCopy + "', host='" + hostCopy
                + "', port=" + portCopy + ", path=" + pathCopy + "}";
    }
}
