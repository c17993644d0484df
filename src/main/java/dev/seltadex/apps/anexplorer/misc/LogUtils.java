package dev.seltadex.apps.anexplorer.misc;

import java.net.InetAddress;

public final class LogUtils {
    private LogUtils() {
    }

    /**
     * An address another device on the network can reach this one at: not loopback, wildcard,
     * multicast or link-local.
     */
    public static boolean isValidAddress(InetAddress address) {
        return address != null && !address.isLoopbackAddress() && !address.isAnyLocalAddress()
            && !address.isMulticastAddress() && !address.isLinkLocalAddress();
    }
}
