/*
 * Receives the system's callbacks for publishing and withdrawing the network service and only logs
 * each outcome. Successes go to the debug log and failures to the error log, all under one tag.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

/** Logs how publishing the receive service on the network went. */
public final class RegistrationListener implements NsdManager.RegistrationListener {
    @Override
    public void onServiceRegistered(NsdServiceInfo info) {
        Log.d("AirDropNsdController", "Published " + info.getServiceName());
    }

    @Override
    public void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
        // The error code is NsdManager's numeric failure reason, written as a plain number.
        Log.e("AirDropNsdController", "Failed to publish service: " + errorCode);
    }

    @Override
    public void onServiceUnregistered(NsdServiceInfo info) {
        Log.d("AirDropNsdController", "Unpublished " + info.getServiceName());
    }

    @Override
    public void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
        // Both failure callbacks log the error code only, not the service name.
        Log.e("AirDropNsdController", "Failed to unpublish service: " + errorCode);
    }
}
