/*
 * Network callback that reports connectivity to a PurchaseManager. When a network becomes
 * available, it binds that network and broadcasts the bind result. When the network is lost, it
 * broadcasts false, unbinds and unregisters the monitor's stored callback. Other events are only
 * logged.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
	public final PurchaseManager monitor;


	public NetworkStateCallback( PurchaseManager goNetworkMonitor) {
		monitor = goNetworkMonitor;
	}

	@Override
	public final void onAvailable(final Network network) {
		Log.i("pg0","onAvailable");
		super.onAvailable(network);
		monitor.broadcastConnection(monitor.bindNetwork(network));
	}

	@Override
	public final void onLosing(final Network network, final int maxMsToLive) {
		super.onLosing(network, maxMsToLive);
		Log.i("pg0","onLosing");
	}

	@Override
	public final void onLost(final Network network) {
		super.onLost(network);
		Log.i("pg0","onLost");

		monitor.broadcastConnection(false);
		monitor.bindNetwork(null);
		// Any exception here is ignored, including a failed cast of the monitor's stored objects.
		try {
			((ConnectivityManager) monitor.connectivityOrStore).unregisterNetworkCallback((NetworkStateCallback) monitor.helper);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onUnavailable() {
		super.onUnavailable();
		Log.i("pg0","onUnavailable");
	}
}
