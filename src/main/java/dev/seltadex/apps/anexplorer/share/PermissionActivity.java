package dev.seltadex.apps.anexplorer.share;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActionReceiver2;
import unnamed.DefaultDispatchers;
import unnamed.DispatchingReceiver;
import unnamed.ServerImpl;
import unnamed.SharedCacheHolder2;

/**
 * Asks for what Wi-Fi share needs before the share screen goes on: the nearby devices permissions
 * and a Wi-Fi network. It finishes with RESULT_OK once both are there; backing out cancels.
 */
public final class PermissionActivity extends AppCompatActivity {
    public static final int requestCode = 1;

    private final DispatchingReceiver connectionReceiver = new DispatchingReceiver(2, this);
    private final ActionReceiver2 wifiReceiver = new ActionReceiver2(0, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nearby devices permissions only exist from API 31, so below it none is asked for
        // here.
        if (!DefaultDispatchers.hasPermissions(this) && Build.VERSION.SDK_INT >= 31) {
            requestPermissions(DefaultDispatchers.NEARBY_PERMISSIONS, requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receivers are registered only while the screen is shown. refreshState on resume
        // catches a change made while paused, such as one made in the system settings.
        connectionReceiver.register(this);
        wifiReceiver.register(this);
        refreshState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        connectionReceiver.unregister(this);
        wifiReceiver.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(code, permissions, results);
        // The results aren't read; refreshState checks the grants again whichever way the user
        // answered.
        refreshState();
    }

    /** Finishes once the permissions are granted and a network to share on is connected. */
    public void refreshState() {
        ServerImpl server = (ServerImpl) SharedCacheHolder2.create(this).store.getValue();
        // A zero from checkNetwork counts as a network to share on.
        if (DefaultDispatchers.hasPermissions(this) && server.checkNetwork() == 0) {
            finishWithResult();
        }
    }

    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }
}
