package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServerImpl {
    public final AirDropNsdController nsdController;
    public final ConnectionManager networkInfo;
    public final HttpRequestBuilder interfaceHolder;
    public final ConnectionManager airDropServer;
    public final StateHolder serverState;
    public ReceiveService receiveService;
    public final TransferRegistry pendingRequests = new TransferRegistry(1);
    public ShareFragment2 pendingTransfer;

    public ServerImpl(Context applicationContext) {
        AirDropNsdController controller = new AirDropNsdController();
        controller.owner = this;
        controller.manager = (NsdManager) applicationContext.getSystemService(NsdManager.class);
        controller.pending = new ConcurrentHashMap<>();
        controller.listener = new DiscoveryListener(1, controller);
        controller.registration = new RegistrationListener();
        this.nsdController = controller;
        this.networkInfo = new ConnectionManager(applicationContext, 1, (byte) 0);
        this.interfaceHolder = new HttpRequestBuilder(1);
        this.airDropServer = new ConnectionManager(this);
        this.serverState = CoroutineContextFactory.wrapValue(ScriptHelper.instance);
    }

    public final int checkNetwork() {
        ConnectionManager networkInfoInstance = this.networkInfo;
        Object systemLock = networkInfoInstance.primary;
        boolean isAvailable;
        
        synchronized (systemLock) {
            networkInfoInstance.findWlanInterface();
            if (FeatureFlags.instance.isEnabled() || ((NetworkInterface) networkInfoInstance.secondary) != null) {
                isAvailable = (InetAddress) networkInfoInstance.tertiary != null
                        && PreferenceUtils.isTetheringActive((Context) networkInfoInstance.owner);
            } else {
                isAvailable = false;
            }
        }
        
        if (!isAvailable) {
            return 2;
        }
        
        HttpRequestBuilder requestBuilder = this.interfaceHolder;
        ConnectionManager secondaryNetwork = this.networkInfo;
        Object secondaryLock = secondaryNetwork.primary;
        NetworkInterface networkInterface;

        synchronized (secondaryLock) {
            secondaryNetwork.findWlanInterface();
            networkInterface = (NetworkInterface) secondaryNetwork.secondary;
        }
        requestBuilder.networkInterface = networkInterface;
        return 0;
    }

    public final void stop() {
        AirDropNsdController controller = this.nsdController;
        controller.unpublishService();
        ConnectionManager airDropServerManager = this.airDropServer;
        AtomicBoolean isRunning = (AtomicBoolean) airDropServerManager.secondary;
        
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
        
        try {
            AirDropNsdController safeController = this.nsdController;
            safeController.stopDiscovery();
            safeController.unpublishService();
        } catch (Exception e) {
            Log.e("AirDropNsdController", "Error during cleanup", e);
        }
        this.pendingRequests.clear();
    }

    public final void cancelTransfer(String id) {
        Continuation3 request = (Continuation3) this.pendingRequests.get(id);
        if (request != null) {
            ReceiveService activeService = this.receiveService;
            if (activeService != null) {
                Log.d("ReceiverService", "Transfer ask canceled");
                activeService.getNotifier().cancel(request.id);
                ((TransferSession) activeService.transferSession.getValue()).dismiss();
            }
        }
    }

    public final boolean start(ReceiveService service) {
        ConnectionManager netManager = this.networkInfo;
        int networkState = checkNetwork();
        
        if (networkState != 0) {
            return false;
        }
        
        this.receiveService = service;
        InetAddress cachedAddress;
        Object networkLock = netManager.primary;
        synchronized (networkLock) {
            netManager.findWlanInterface();
            cachedAddress = (InetAddress) netManager.tertiary;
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
        
        if (alreadyRunning.getAndSet(true)) {
            Log.w("AirDropServer", "Server already running");
        } else {
            try {
                AppInstance appInstance = DocumentsApplication.appInstance;
                serverManager.initWebSocket(AppInstance.current());
                Log.d("AirDropServer", "Server running at " + ip + ":8770");
            } catch (Exception initException) {
                Log.e("AirDropServer", "Failed to start server", initException);
                alreadyRunning.set(false);
                return false;
            }
        }

        AirDropNsdController safeNsdController = this.nsdController;
        InetAddress targetAddress;
        Object tempLock = netManager.primary;
        
        synchronized (tempLock) {
            netManager.findWlanInterface();
            targetAddress = (InetAddress) netManager.tertiary;
        }

        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName((String) ((LazyValue) ResourceHolder3.stateLock.getState().deviceName).getValue());
        serviceInfo.setServiceType("_airdrop._tcp");
        
        if (AndroidVersion.isAtLeastApi31()) {
            serviceInfo.setHostAddresses(ResultUtils.singletonList(targetAddress));
        } else {
            serviceInfo.setHost(targetAddress);
        }
        
        serviceInfo.setPort(8770);
        serviceInfo.setAttribute("flags", "136");
        
        try {
            Log.w("AirDropNsdController", "Publishing service: " + serviceInfo);
            NsdManager systemManager = (NsdManager) safeNsdController.manager;
            if (systemManager != null) {
                systemManager.registerService(serviceInfo, 1, (RegistrationListener) safeNsdController.registration);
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
        List configValues = DiscoveryConfig.values;
        Locale locale = Locale.US;
        String url = "https://" + hostAddress + ":" + port;
        ServerImpl server = this;
        String serviceName = info.getServiceName();
        serviceName.getClass();
        HttpRequestBuilder requests = server.interfaceHolder;
        ServiceCallback callback = new ServiceCallback(1, server, serviceName);
        requests.getClass();
        CoroutineLauncher.launch((TaskScope) requests.scope, null, null, new TransferCoroutine(requests, url, serviceName, callback, null, 1), 3);
    }
}
