package unnamed;

/** Host names as the installer's Wi-Fi ADB mode takes them. */
public final class HostUtils {

    private HostUtils() {
    }

    /** An address as a host field takes it: trimmed, an IPv6 address without its zone. */
    public static String normalize(String address) {
        String host = address.trim();
        // "fe80::1%wlan0" becomes "fe80::1"; an address without % is only trimmed.
        int zone = host.indexOf('%');
        return zone == -1 ? host : host.substring(0, zone);
    }
}
