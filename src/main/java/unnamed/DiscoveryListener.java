/*
 * Handles the NsdManager discovery callbacks for Wi-Fi share. Each found service is stored in the
 * controller's pending map under its service name and resolved at once. A resolved service goes,
 * with its host address, to the ServerImpl held as the controller's payload. A lost service leaves
 * the map, failed resolves and stops are only logged, and a failed start clears the controller's
 * discovering flag.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.Map;

/** Finds the peers of Wi-Fi share on the network and hands each, resolved, to its ServerImpl. */
public final class DiscoveryListener implements NsdManager.DiscoveryListener {
    /**
     * Holds the shared state this listener works on: the pending map, the NsdManager and the
     * payload that takes resolved services.
     */
    public final AirDropNsdController controller;

    /** Kind 1, the only kind this build holds: the discovery of Wi-Fi share. */
    public DiscoveryListener(int kind, AirDropNsdController controller) {
        // kind is not stored, so every value behaves the same.
        this.controller = controller;
    }

    @Override
    public void onServiceFound(NsdServiceInfo info) {
        // A later service with the same name replaces the earlier entry in the map.
        Log.d("AirDropNsdController", "Found " + info.getServiceName());
        ((Map) controller.pending).put(info.getServiceName(), info);
        ((NsdManager) controller.manager).resolveService(info, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo failed, int errorCode) {
                // The service stays in pending and nothing reaches the payload.
                Log.w("AirDropNsdController", "Failed to resolve " + failed.getServiceName() + ": " + errorCode);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo resolved) {
                ((ServerImpl) controller.payload).onServiceResolved(resolved, resolved.getHost());
            }
        });
    }

    /**
     * Removal is by name, so it drops whichever entry last took that name.
     */
    @Override
    public void onServiceLost(NsdServiceInfo info) {
        ((Map) controller.pending).remove(info.getServiceName());
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        Log.d("AirDropNsdController", "Discovery started: " + serviceType);
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        Log.d("AirDropNsdController", "Discovery stopped: " + serviceType);
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        Log.e("AirDropNsdController", "Discovery failed: " + errorCode);
        // Only a failed start resets the flag here; the stop callbacks leave it as it is.
        controller.discovering = false;
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        Log.e("AirDropNsdController", "Stopping discovery failed: " + errorCode);
    }
}
