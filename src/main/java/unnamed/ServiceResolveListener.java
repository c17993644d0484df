/*
 * Vets each service that NsdManager resolves and, while the holder is active, reports accepted
 * ones to holder.target with their host and port after recording the service name. An empty
 * hostFilter accepts only services whose address belongs to a local network interface and whose
 * port is already taken locally. A non-empty filter needs an exact address match and a TCP
 * connection that succeeds within 3000 ms. Resolve failures and rejected services produce no
 * callback.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public final class ServiceResolveListener implements NsdManager.ResolveListener {
    public final ShellCallback holder;

    public ServiceResolveListener(ShellCallback holder) {
        this.holder = holder;
    }
    @Override
    public final void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
    }
    
    @Override
    public final void onServiceResolved(NsdServiceInfo serviceInfo) {
        InetAddress host;
        String hostAddress;
        int port;
        Socket socket;
        ServerSocket server;
        ShellCallback holder = this.holder;
        ResolveTarget connection = holder.target;
        String adbHostQuery = holder.hostFilter;
        if (holder.active) {
            try {
                host = serviceInfo.getHost();
                hostAddress = host.getHostAddress();
                port = serviceInfo.getPort();
                // With no filter the service must be on this device, found by matching its address
                // against every local interface address.
                if (adbHostQuery.length() == 0) {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    if (interfaces == null) {
                        return;
                    }
                    Iterator iterator = Collections.list(interfaces).iterator();
                    while (iterator.hasNext()) {
                        NetworkInterface next = (NetworkInterface) iterator.next();
                        Enumeration<InetAddress> addresses = next.getInetAddresses();
                        if (addresses == null) {
                            continue;
                        }
                        Iterator iterator2 = Collections.list(addresses).iterator();
                        while (iterator2.hasNext()) {
                            // Addresses are compared as strings through
                            // ActivityOptionsFactory.isEqual.
                            if (!ActivityOptionsFactory.isEqual(((InetAddress) iterator2.next()).getHostAddress(), hostAddress)) {
                                continue;
                            }
                            // A port that cannot be bound locally means the service runs on this device
                            try {
                                server = new ServerSocket();
                                try {
                                    // The probe binds holder.bindAddress on the service's port
                                    // with a backlog of 1; a successful bind is closed and the
                                    // search goes on.
                                    server.bind(new InetSocketAddress((String) holder.bindAddress.getValue(), port), 1);
                                } catch (Throwable th) {
                                    try {
                                        throw th;
                                    } catch (Throwable th2) {
                                        // The socket and the failure go to ly6.closeWith before
                                        // the failure is rethrown, so the IOException handler
                                        // below still sees it.
                                        ly6.closeWith(server, th);
                                        throw th2;
                                    }
                                }
                                server.close();
                            } catch (IOException e) {
                                holder.serviceName = serviceInfo.getServiceName();
                                connection.onResolved(host, port);
                                return;
                            }
                        }
                    }
                    // No local address matched with an unbindable port, so nothing is reported.
                    return;
                } else if (!ActivityOptionsFactory.isEqual(hostAddress, adbHostQuery)) {
                    return;
                }
                try {
                    socket = new Socket();
                    try {
                        // Connecting shows something listens at the filtered address; the socket
                        // is closed right after, and any IOException rejects the service.
                        socket.connect(new InetSocketAddress(hostAddress, port), 3000);
                    } catch (Throwable th3) {
                        try {
                            throw th3;
                        } catch (Throwable th4) {
                            ly6.closeWith(socket, th3);
                            throw th4;
                        }
                    }
                    socket.close();
                } catch (IOException e) {
                    return;
                }
                holder.serviceName = serviceInfo.getServiceName();
                connection.onResolved(host, port);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }
}
