/*
 * Wraps ConnectivityManager.requestNetwork with a Handler on the main looper, so callbacks such as
 * onAvailable and onLost run on the UI thread.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

/** Network requests whose callbacks run on the main thread. */
public final class NetworkCompat {
    private NetworkCompat() {
    }

    public static void requestNetwork(ConnectivityManager manager, NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
        manager.requestNetwork(request, callback, new Handler(Looper.getMainLooper()));
    }
}
