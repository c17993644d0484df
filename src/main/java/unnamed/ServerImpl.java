/*
 * Runs the receive side of a local-network share. It starts an HTTP server, publishes it through
 * NsdManager as an _airdrop._tcp DNS-SD service, and launches requests to services it resolves.
 * start first checks the network, then records the ReceiveService used for notifications. It
 * starts the server at most once through an AtomicBoolean held by the ConnectionManager and
 * registers the service with the server's port. Each read of the address or interface happens
 * under the AirDropWlanController lock, right after getLocalAddressInternal.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.share.ReceiveService;
import dev.seltadex.apps.anexplorer.share.airdrop.AirDropWlanController;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;

public final class ServerImpl {
    public final AirDropNsdController nsdController;
    public final AirDropWlanController networkInfo;
    public final HttpRequestBuilder interfaceHolder;
    public final ConnectionManager airDropServer;
    public ReceiveService receiveService;
    /**
     * Incoming transfer requests keyed by id; stop clears them.
     */
    public final TransferRegistry pendingRequests = new TransferRegistry(1);
    public ShareFragment2 pendingTransfer;

    /**
     * Builds the discovery controller field by field: it points back at this server and gets the
     * system NsdManager, an empty concurrent map, and its discovery and registration listeners.
     * The ConnectionManager also receives this server.
     */
    public ServerImpl(Context applicationContext) {
        AirDropNsdController controller = new AirDropNsdController();
        controller.payload = this;
        controller.manager = (NsdManager) applicationContext.getSystemService(NsdManager.class);
        controller.pending = new ConcurrentHashMap<>();
        controller.listener = new DiscoveryListener(1, controller);
        controller.registration = new RegistrationListener();
        this.nsdController = controller;
        this.networkInfo = new AirDropWlanController(applicationContext);
        this.interfaceHolder = new HttpRequestBuilder(1);
        this.airDropServer = new ConnectionManager(this);
    }

    /**
     * Returns 0 when a local address is known and PreferenceUtils.isTetheringActive holds, and 2
     * otherwise; that test is made only if the feature flag is on or an interface is known. On
     * success the current interface is copied into interfaceHolder, the request builder that
     * onServiceResolved launches its requests through.
     */
    public final int checkNetwork() {
        AirDropWlanController networkInfoInstance = this.networkInfo;
        Object systemLock = networkInfoInstance.mLock;
        boolean isAvailable;
        
        synchronized (systemLock) {
            networkInfoInstance.getLocalAddressInternal();
            if (FeatureFlags.instance.isEnabled() || networkInfoInstance.mInterface != null) {
                isAvailable = networkInfoInstance.mLocalAddress != null
                        && PreferenceUtils.isTetheringActive(networkInfoInstance.mContext);
            } else {
                isAvailable = false;
            }
        }
        
        if (!isAvailable) {
            return 2;
        }
        
        HttpRequestBuilder requestBuilder = this.interfaceHolder;
        AirDropWlanController secondaryNetwork = this.networkInfo;
        Object secondaryLock = secondaryNetwork.mLock;
        NetworkInterface networkInterface;

        synchronized (secondaryLock) {
            secondaryNetwork.getLocalAddressInternal();
            networkInterface = secondaryNetwork.mInterface;
        }
        requestBuilder.networkInterface = networkInterface;
        return 0;
    }

    /**
     * Undoes start: it withdraws the published service, stops the HTTP server if the running flag
     * was set, stops discovery and clears the pending requests.
     */
    public final void stop() {
        AirDropNsdController controller = this.nsdController;
        controller.unpublishService();
        ConnectionManager airDropServerManager = this.airDropServer;
        AtomicBoolean isRunning = (AtomicBoolean) airDropServerManager.secondary;
        
        // getAndSet(false) lets only one caller stop the server, and the finally block drops the
        // server reference even when stopping throws.
        if (isRunning.getAndSet(false)) {
            try {
                HttpServer localHttpServer = (HttpServer) airDropServerManager.primary;
                if (localHttpServer != null) {
                    localHttpServer.stop();
                }
                Log.d("AirDropServer", "Server stopped");
            } catch (Exception exception) {
                Log.e("AirDropServer", "Error stopping server", exception);
            } finally {
                airDropServerManager.primary = null;
            }
        }
        
        controller.stopDiscovery();
        
        // This second pass catches and logs its exceptions, so a failure here does not prevent
        // pendingRequests from being cleared.
        try {
            AirDropNsdController safeController = this.nsdController;
            safeController.stopDiscovery();
            safeController.unpublishService();
        } catch (Exception e) {
            Log.e("AirDropNsdController", "Error during cleanup", e);
        }
        this.pendingRequests.clear();
    }

    /**
     * Cancels the notification for a pending transfer by its request id. It does nothing if the id
     * is unknown or no ReceiveService is set, and the entry stays in pendingRequests.
     */
    public final void cancelTransfer(String id) {
        IncomingTransfer request = (IncomingTransfer) this.pendingRequests.get(id);
        if (request != null) {
            ReceiveService activeService = this.receiveService;
            if (activeService != null) {
                Log.d("ReceiverService", "Transfer ask canceled");
                activeService.getNotifier().cancelNotification(request.id);
            }
        }
    }

    /**
     * Returns true only when the network check passes, a local address with a host string is
     * known, the server is running and publishing did not throw.
     */
    public final boolean start(ReceiveService service) {
        AirDropWlanController netManager = this.networkInfo;
        int networkState = checkNetwork();
        
        if (networkState != 0) {
            return false;
        }
        
        // Stored before the address checks, so it stays set even when start then returns false.
        this.receiveService = service;
        InetAddress cachedAddress;
        synchronized (netManager.mLock) {
            netManager.getLocalAddressInternal();
            cachedAddress = netManager.mLocalAddress;
        }
        
        if (cachedAddress == null) {
            return false;
        }
        
        String ip = cachedAddress.getHostAddress();
        if (ip == null) {
            return false;
        }

        ConnectionManager serverManager = this.airDropServer;
        AtomicBoolean alreadyRunning = (AtomicBoolean) serverManager.secondary;
        
        // If the flag was already set, the running server is reused and the service is published
        // again. On an init failure the flag is reset, so a later start can try again.
        if (alreadyRunning.getAndSet(true)) {
            Log.w("AirDropServer", "Server already running");
        } else {
            try {
                serverManager.initWebSocket(DocumentsApplication.getAppContext());
                Log.d("AirDropServer", "Server running at " + ip + ":" + ((HttpServer) serverManager.primary).getListeningPort());
            } catch (Exception initException) {
                Log.e("AirDropServer", "Failed to start server", initException);
                alreadyRunning.set(false);
                return false;
            }
        }

        AirDropNsdController safeNsdController = this.nsdController;
        InetAddress targetAddress;
        Object tempLock = netManager.mLock;
        
        // The address is read again under the lock, for the host of the published service.
        synchronized (tempLock) {
            netManager.getLocalAddressInternal();
            targetAddress = netManager.mLocalAddress;
        }

        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(WebUIConfig.deviceName(service));
        serviceInfo.setServiceType("_airdrop._tcp");
        
        // setHostAddresses exists from API level 34; older releases take a single host through
        // setHost.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            serviceInfo.setHostAddresses(java.util.Collections.singletonList(targetAddress));
        } else {
            serviceInfo.setHost(targetAddress);
        }
        
        serviceInfo.setPort(((HttpServer) serverManager.primary).getListeningPort());
        serviceInfo.setAttribute("flags", "136");
        
        try {
            Log.w("AirDropNsdController", "Publishing service: " + serviceInfo);
            NsdManager systemManager = (NsdManager) safeNsdController.manager;
            if (systemManager != null) {
                systemManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, (NsdManager.RegistrationListener) safeNsdController.registration);
            }
            safeNsdController.published = true;
            return true;
        } catch (Exception registerException) {
            Log.e("AirDropNsdController", "Failed to publish service", registerException);
            safeNsdController.published = false;
            return false;
        }
    }

    /** A shared service found on the network: asks it for its details. */
    public void onServiceResolved(NsdServiceInfo info, InetAddress address) {
        String hostAddress = address.getHostAddress();
        int port = info.getPort();
        String url = "https://" + hostAddress + ":" + port;
        ServerImpl server = this;
        String serviceName = info.getServiceName();
        // getClass() here only forces a NullPointerException when the service name is null, before
        // anything is launched; the same holds for requests below.
        serviceName.getClass();
        HttpRequestBuilder requests = server.interfaceHolder;
        ServiceCallback callback = new ServiceCallback(1, server, serviceName);
        requests.getClass();
        // The request runs as a coroutine in the request builder's scope, and the ServiceCallback
        // receives this server and the service name for the result.
        CoroutineLauncher.launch((CoroutineScope) requests.scope, null, null, new TransferCoroutine(requests, url, serviceName, callback, null, 1), 3);
    }
}
