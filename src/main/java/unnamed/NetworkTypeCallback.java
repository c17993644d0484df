/*
 * Listens for telephony display info and tells the TaskDispatcher to use mode 10 for override
 * types 3 to 5 and mode 5 otherwise.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final TaskDispatcher target;

    public NetworkTypeCallback(TaskDispatcher target) {
        this.target = target;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int networkType = info.getOverrideNetworkType();
        // Override types 3, 4 and 5 are the NR (5G) variants
        boolean isValidNetwork = (networkType == 3)
                || (networkType == 4)
                || (networkType == 5);

        // updateMode is called on every callback, even when the mode is unchanged.
        int threadingMode = isValidNetwork ? 10 : 5;
        target.updateMode(threadingMode);
    }
}
