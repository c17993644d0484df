package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A peer found by discovery joins the share screen that asked for it, on the screen's thread. */
public final class ServiceCallback implements Function1<Object, Unit> {
    public final ServerImpl server;
    public final String serviceName;

    /** Kind 1, the only kind this build holds: a peer found for the share screen. */
    public ServiceCallback(int kind, ServerImpl server, String serviceName) {
        this.server = server;
        this.serviceName = serviceName;
    }

    @Override
    public Unit invoke(Object found) {
        // The pending screen is read once, so the peer goes to the screen that was waiting when it
        // was found.
        ShareFragment2 fragment = server.pendingTransfer;
        if (found == null || fragment == null) {
            return Unit.INSTANCE;
        }
        VendorInfo peer = (VendorInfo) found;
        Activity activity = fragment.getActivity();
        // The screen hears of the peer only while it is alive.
        if (ActivityStates.isActive(activity)) {
            activity.runOnUiThread(() -> {
                // Both maps are keyed by the peer's identifier, so a peer found again replaces its
                // earlier entry.
                fragment.pendingTransfers.put(peer.identifier, peer);
                DiscoveredDevice device = new DiscoveredDevice();
                device.device = peer;
                device.id = peer.identifier;
                fragment.devicesById.put(peer.identifier, device);
                fragment.updateDevice(device);
            });
        }
        return Unit.INSTANCE;
    }
}
