/*
 * A Robolectric shadow for NsdManager that links publishing and discovery through static state
 * shared by every NsdManager in a test. That lets one instance find what another published.
 * Whichever of register and discover runs first, a matching pair still meets: registering notifies
 * the discoveries already running, and discovering replays the services already published. Every
 * override also calls the ShadowNsdManager method, so that class's own recording keeps working.
 * `forget` clears the shared state between tests.
 */
package dev.seltadex.apps.anexplorer.share;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * Stand-in for the network's service discovery, which Robolectric only records: a service one
 * NsdManager publishes is found by every discovery of its type, at once, and resolves to the host
 * and port it was published with.
 */
@Implements(NsdManager.class)
public class NsdStandIn extends ShadowNsdManager {
    /**
     * Copy-on-write, so loops over a snapshot are not broken by a callback that publishes or
     * withdraws during the loop.
     */
    private static final List<NsdServiceInfo> published = new CopyOnWriteArrayList<>();
    /**
     * Each running discovery's listener, mapped to the service type it asked for.
     */
    private static final Map<NsdManager.DiscoveryListener, String> discoveries = new ConcurrentHashMap<>();

    /**
     * Robolectric runs this between tests. Without it, services and discoveries from one test
     * would still be there in the next.
     */
    @Resetter
    public static void forget() {
        ShadowNsdManager.reset();
        published.clear();
        discoveries.clear();
    }

    @Implementation
    @Override
    protected void registerService(NsdServiceInfo info, int protocol, NsdManager.RegistrationListener listener) {
        super.registerService(info, protocol, listener);
        published.add(info);
        // Only discoveries whose type string equals the service's type are told about it.
        discoveries.forEach((discovery, type) -> {
            if (type.equals(info.getServiceType())) {
                discovery.onServiceFound(info);
            }
        });
    }

    @Implementation
    @Override
    protected void unregisterService(NsdManager.RegistrationListener listener) {
        // Read before the superclass unregisters the listener, while the listener's record is
        // still there.
        NsdServiceInfo info = getRegisteredServiceInfo(listener);
        super.unregisterService(listener);
        published.remove(info);
    }

    @Implementation
    @Override
    protected void discoverServices(String type, int protocol, NsdManager.DiscoveryListener listener) {
        super.discoverServices(type, protocol, listener);
        // Stored before the replay, so services published later also reach this listener.
        discoveries.put(listener, type);
        for (NsdServiceInfo info : published) {
            if (type.equals(info.getServiceType())) {
                listener.onServiceFound(info);
            }
        }
    }

    @Implementation
    @Override
    protected void stopServiceDiscovery(NsdManager.DiscoveryListener listener) {
        discoveries.remove(listener);
        super.stopServiceDiscovery(listener);
    }

    @Implementation
    @Override
    protected void resolveService(NsdServiceInfo info, NsdManager.ResolveListener listener) {
        // A service matches on both name and type. The listener receives the published info with
        // its host and port, not the query it was given.
        for (NsdServiceInfo service : published) {
            if (service.getServiceName().equals(info.getServiceName()) && service.getServiceType().equals(info.getServiceType())) {
                listener.onServiceResolved(service);
                return;
            }
        }
        // With no match the resolve fails with FAILURE_INTERNAL_ERROR.
        listener.onResolveFailed(info, NsdManager.FAILURE_INTERNAL_ERROR);
    }
}
