package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Patterns;

import java.net.Inet4Address;

/** Host names and addresses for the installer's Wi-Fi ADB mode. */
public final class HostUtils {

    private HostUtils() {
    }

    /** An address as a host field takes it: trimmed, an IPv6 address without its zone. */
    public static String normalize(String address) {
        String host = address.trim();
        int zone = host.indexOf('%');
        return zone == -1 ? host : host.substring(0, zone);
    }

    /** This device's IPv4 address on Wi-Fi, or null when it is not on Wi-Fi. */
    public static String getWifiIpAddress(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) return null;
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            LinkProperties properties = manager.getLinkProperties(network);
            if (capabilities == null || properties == null
                    || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) continue;
            for (LinkAddress address : properties.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    return address.getAddress().getHostAddress();
                }
            }
        }
        return null;
    }

    /** A host name or IP address, with an optional :port. */
    public static boolean isValidHostname(String host) {
        String name = host;
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(':') == colon) {
            String port = host.substring(colon + 1);
            if (!port.matches("\\d{1,5}") || Integer.parseInt(port) > 65535) return false;
            name = host.substring(0, colon);
        }
        return Patterns.IP_ADDRESS.matcher(name).matches() || Patterns.DOMAIN_NAME.matcher(name).matches();
    }
}
