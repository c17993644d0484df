/*
 * Finds the local network interface and address to use, trying wlan1, then wlan0, then every
 * interface the system reports. On each interface an IPv4 address that passes
 * LogUtils.isValidAddress wins, and the first valid IPv6 address is kept only as a fallback. The
 * result is cached in mInterface and mLocalAddress. Both getters refresh the cache by rescanning
 * under mLock on every call, and both fields are null together when nothing usable is found.
 */
package dev.seltadex.apps.anexplorer.share.airdrop;

import android.content.Context;
import android.util.Log;

import dev.seltadex.apps.anexplorer.misc.LogUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public final class AirDropWlanController {
    /**
     * Tried in this order before any wider scan; wlan1 comes first, so it wins when both have an
     * address.
     */
    public static final String[] INTERFACES = new String[] { "wlan1", "wlan0" };

    /**
     * Held by both getters around the rescan and the field read, so another thread's rescan cannot
     * change the field in between.
     */
    public final Object mLock = new Object();
    public final Context mContext;

    public NetworkInterface mInterface;
    public InetAddress mLocalAddress;

    public AirDropWlanController(Context context) {
        mContext = context;
    }

    public final NetworkInterface getInterface() {
        synchronized (mLock) {
            getLocalAddressInternal();
            if (mInterface != null) {
                return mInterface;
            }
        }
        return null;
    }

    public final InetAddress getLocalAddress() {
        synchronized (mLock) {
            getLocalAddressInternal();
            if (mLocalAddress != null) {
                return mLocalAddress;
            }
        }
        return null;
    }

    private static final String TAG = "AirDropWlanController";

    /**
     * Sets both cached fields in one pass and takes no lock itself, so the getters call it while
     * holding mLock.
     */
    public final void getLocalAddressInternal() {
        NetworkInterface networkInterface = null;
        InetAddress inetAddress = null;
        for (final String interfaceName : INTERFACES) {
            try {
                networkInterface = NetworkInterface.getByName(interfaceName);
            } catch (SocketException e) {
                Log.w(TAG, "Failed getting interface " + interfaceName, e);
                continue;
            }
            if (networkInterface == null) {
                Log.w(TAG, "Failed getting interface " + interfaceName);
                continue;
            }
            inetAddress = null;
            Inet6Address fallbackAddress = null;
            Enumeration<InetAddress> allInetAddresses = networkInterface.getInetAddresses();
            while (allInetAddresses.hasMoreElements()) {
                InetAddress current = allInetAddresses.nextElement();
                if (LogUtils.isValidAddress(current)) {
                    // The first valid IPv6 address is copied from its raw bytes with a null host
                    // name and kept as a fallback. Later IPv6 addresses fail the IPv4 test below
                    // and are ignored.
                    if (fallbackAddress == null && current instanceof Inet6Address) {
                        try {
                            fallbackAddress = (Inet6Address) InetAddress.getByAddress(null, current.getAddress());
                        } catch (UnknownHostException ignored) {
                        }
                        continue;
                    }
                    if (inetAddress == null && current instanceof Inet4Address) {
                        inetAddress = (Inet4Address) current;
                    }
                }
            }
            // IPv4 is preferred, but an interface offering only valid IPv6 addresses still yields
            // its first one.
            if (inetAddress == null && fallbackAddress != null) {
                inetAddress = fallbackAddress;
            }
            if (inetAddress != null) {
                break;
            }
        }
        // Reached only when neither name produced an address, since a success breaks out with both
        // values set. networkInterface may still hold an interface with no usable address; if the
        // scan below also finds nothing, the error logged later names that interface.
        if (networkInterface == null || inetAddress == null) {
            // Fall back to any interface that has a usable address
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces != null && interfaces.hasMoreElements()) {
                    NetworkInterface candidate = interfaces.nextElement();
                    InetAddress candidateAddress = null;
                    Inet6Address fallbackAddress = null;
                    Enumeration<InetAddress> allInetAddresses = candidate.getInetAddresses();
                    while (allInetAddresses.hasMoreElements()) {
                        InetAddress current = allInetAddresses.nextElement();
                        if (LogUtils.isValidAddress(current)) {
                            if (fallbackAddress == null && current instanceof Inet6Address) {
                                try {
                                    fallbackAddress = (Inet6Address) InetAddress.getByAddress(null, current.getAddress());
                                } catch (UnknownHostException ignored) {
                                }
                                continue;
                            }
                            if (candidateAddress == null && current instanceof Inet4Address) {
                                candidateAddress = (Inet4Address) current;
                            }
                        }
                    }
                    if (candidateAddress != null) {
                        inetAddress = candidateAddress;
                    } else if (fallbackAddress != null) {
                        inetAddress = fallbackAddress;
                    }
                    // The first interface in system order with any valid address is taken, using
                    // the same IPv4-over-IPv6 rule as above.
                    if (inetAddress != null) {
                        networkInterface = candidate;
                        break;
                    }
                }
            } catch (Exception e) {
                // A failure while scanning is only printed. Nothing had been found before it, so
                // inetAddress is still null and both fields end up null below.
                e.printStackTrace();
            }
        }
        // The interface and address are always set or cleared together, so the cached pair always
        // belongs to one interface.
        if (networkInterface == null) {
            Log.e(TAG, "No available interface found");
            mInterface = null;
            mLocalAddress = null;
        } else if (inetAddress == null) {
            Log.e(TAG, "No address available for interface " + networkInterface.getName());
            mInterface = null;
            mLocalAddress = null;
        } else {
            Log.d(TAG, "Found available interface " + networkInterface.getName() + ", " + inetAddress.getHostAddress());
            mInterface = networkInterface;
            mLocalAddress = inetAddress;
        }
    }
}
